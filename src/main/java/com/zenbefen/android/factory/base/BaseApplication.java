package com.zenbefen.android.factory.base;

import android.app.Application;

/**
 * The app's Application; getInstance() is the app-wide Context.
 */
public class BaseApplication extends Application {
    /**
     * Null until onCreate has run; set once for the process's Application.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
