package com.zenbefen.android.factory.util;

import android.graphics.Color;

/**
 * Colour parsing for config values ("#rrggbb" or "#aarrggbb").
 */
public class ColorUtil {

    /**
     * Returns the parsed colour, or black for an empty or malformed value.
     */
    public static int getColor(String color) {
        try {
            // A null value also throws at trim and gives black. Colour names that Android knows,
            // such as "red", also parse.
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return Color.BLACK;
        }
    }
}
