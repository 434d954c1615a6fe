package com.zenbefen.android.factory.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Tells the user what an action earned.
 */
public class ShareCallBack {

    /**
     * Shows "+credit" and the text for a moment, in the middle of the screen when center is true;
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void showScoreAnimofCenterText(Context context, String credit, String text, int duration, boolean center) {
        Toast toast = Toast.makeText(context, "+" + credit + " " + text, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
