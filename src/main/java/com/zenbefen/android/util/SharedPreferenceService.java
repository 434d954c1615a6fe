/*
 * Stores and reads strings and booleans in one private preferences file opened by its fixed name.
 * Every instance opens that same file, so a value written through one instance is seen through any
 * other.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file (SharedPreferences "factory"), which the base screens hand on.
 */
public class SharedPreferenceService {
    public static final String NAME = "factory";
    private final SharedPreferences preferences;

    public SharedPreferenceService(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a get right
        // after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String get(String key, String def) {
        return preferences.getString(key, def);
    }
}
