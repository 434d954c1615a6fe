package com.zenbefen.android.util;

/**
 * Lenient conversions of config and reply texts.
 */
public class ConvertUtils {

    /**
     * The number in the text; 0 for an empty or bad text.
     */
    public static float toFloat(String text) {
        try {
            // Surrounding spaces are trimmed. A null text throws inside the try and gives 0.
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The whole number in the text; 0 for an empty or bad text.
     */
    public static int toInt(String text) {
        try {
            // An out-of-range value such as "3000000000" gives 0, not the limit.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The whole number in the text; 0 for an empty or bad text.
     */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True for "1" or "true"; false for anything else ("0", "", null).
     */
    public static boolean toBoolean(String text) {
        // There is no trim here, unlike the number parsers, so " 1" is false.
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }
}
