/*
 * Both overloads build a GradientDrawable; the stroked one reuses the plain one and adds a border.
 */
package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Rounded solid shapes, with or without a stroke, used as backgrounds and image drawables.
 */
public class ShapeUtil {

    public static Drawable getDrawable(int radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        return drawable;
    }

    public static Drawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        // The cast holds because the two-argument overload always returns a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) getDrawable(radius, fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
