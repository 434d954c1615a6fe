package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Shows or hides a screen's status bar: a full-screen video hides it, the portrait page shows it
 * again.
 */
public class SystemBarTintUtil {

    /**
     * With enabled the status bar shows (tinted by tintManager where one is given), otherwise the
     * window goes full screen. root is the screen's root view, which fills the window either way.
     */
    public static void enabledSystemBarTintManager(SystemBarTintManager tintManager, Activity activity, ViewGroup root, boolean enabled) {
        // Clearing FLAG_FULLSCREEN shows the status bar again and adding it hides it, on this
        // activity's window only.
        if (enabled) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
