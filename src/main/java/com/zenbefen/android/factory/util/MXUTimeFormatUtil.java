package com.zenbefen.android.factory.util;

/**
 * Time texts of the lists.
 */
public class MXUTimeFormatUtil {

    /**
     * Formats a duration in milliseconds as mm:ss, or hh:mm:ss from an hour on; "" when the value
     * is empty, not a number or not positive.
     */
    public static String getDuration(String duration) {
        long ms;
        try {
            ms = Long.parseLong(duration.trim());
        } catch (Exception e) {
            return "";
        }
        if (ms <= 0) {
            return "";
        }
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
