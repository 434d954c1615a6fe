package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.CustomToast;

/**
 * Tells the user what an action earned.
 */
public class ShareCallBack {

    /**
     * Shows "+credit" and the text through CustomToast, as the app's other messages; duration and
     * center, which the caller still passes, are not used.
     */
    public static void showScoreAnimofCenterText(Context context, String credit, String text, int duration, boolean center) {
        // Credit "5" and text "for sharing" show "+5 for sharing".
        CustomToast.showToast(context, "+" + credit + " " + text, CustomToast.SUCCESS);
    }
}
