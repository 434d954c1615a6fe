package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats the server's times for display.
 */
public class DataConvertUtil {

    /**
     * The time (the server's "yyyy-MM-dd HH:mm", seconds optional) in the given SimpleDateFormat
     * pattern; the time as given when it can't be read.
     */
    public static String formatTime(String time, String pattern) {
        try {
            // parse ignores text after the minutes, so trailing seconds are dropped. For example,
            // pattern "HH:mm" shows "08:30" for a time ending "08:30:15".
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(in.parse(time));
        } catch (Exception e) {
            // A null time throws inside parse and gives "".
            return time == null ? "" : time;
        }
    }

    /**
     * The date ("yyyy-MM-dd") of a time given in the pattern, as the list rows show it; "" when
     * the time can't be read.
     */
    public static String standard_MixList(String time, String pattern) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.getDefault());
            // New formatters are made on each call, since a shared SimpleDateFormat is not
            // thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(in.parse(time));
        } catch (Exception e) {
            return "";
        }
    }
}
