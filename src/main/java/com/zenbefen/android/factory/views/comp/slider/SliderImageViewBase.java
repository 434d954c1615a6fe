package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the slider views shown over a list.
 */
public class SliderImageViewBase extends FrameLayout {
    public SliderImageViewBase(Context context) {
        super(context);
    }
}
