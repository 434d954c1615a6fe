package com.zenbefen.android.factory.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
            // A null value throws at trim and gives "" like any other bad text.
            ms = Long.parseLong(duration.trim());
        } catch (Exception e) {
            return "";
        }
        if (ms <= 0) {
            return "";
        }
        // The part below a second is dropped: 3,725,900 ms gives 01:02:05, and 59,999 ms gives
        // 00:59.
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Formats a time in Unix seconds with the pattern (e.g. "yyyy-MM-dd HH:mm"); a text that is
     * not a number throws NumberFormatException.
     */
    public static String getRefrshOfficeTime(String time, String pattern) {
        long seconds = Long.parseLong(time == null ? "" : time.trim());
        // Seconds times 1000 for Date's milliseconds, shown in the device's time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
