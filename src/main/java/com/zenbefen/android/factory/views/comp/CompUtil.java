package com.zenbefen.android.factory.views.comp;

import android.content.Context;

import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

import java.util.Map;

/**
 * Makes the shared components that modules place in their screens.
 */
public class CompUtil {

    /**
     * The slider of the module. The app has one slider style.
     */
    public static SliderImageViewBase getSliderImage(Context context, Map<String, String> moduleData) {
        // Every call makes a new slider. moduleData is not read.
        return new SliderImageViewBase(context);
    }
}
