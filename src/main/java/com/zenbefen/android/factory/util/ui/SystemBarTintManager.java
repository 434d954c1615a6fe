/*
 * Keeps the screen's activity and sets its window's status bar colour directly;
 * Window.setStatusBarColor needs API 21.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;

/**
 * Tints the status bar of a screen.
 */
public class SystemBarTintManager {
    private final Activity activity;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintColor(int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
