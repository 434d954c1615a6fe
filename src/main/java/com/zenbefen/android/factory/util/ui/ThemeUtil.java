package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/**
 * Button and image drawables of the app's screens.
 */
public class ThemeUtil {

    /**
     * A background that shows pressed while the view is pressed, else normal.
     */
    public static Drawable getButtonSelector(Drawable pressed, Drawable normal) {
        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable uses the first matching state, and the empty set matches everything,
        // so pressed must be added first.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    public static void setImageResource(Context context, ImageView view, int resId) {
        // A null view is skipped without error.
        if (view != null) {
            view.setImageResource(resId);
        }
    }
}
