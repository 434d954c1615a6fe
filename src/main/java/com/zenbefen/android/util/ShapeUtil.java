package com.zenbefen.android.util;

import android.graphics.drawable.Drawable;

/**
 * Rounded solid shapes; the same as com.zenbefen.android.factory.util.ui.ShapeUtil.
 */
public class ShapeUtil {

    /**
     * This only forwards, so changes to the shape belong in the factory ShapeUtil.
     */
    public static Drawable getDrawable(int radius, int fillColor) {
        return com.zenbefen.android.factory.util.ui.ShapeUtil.getDrawable(radius, fillColor);
    }
}
