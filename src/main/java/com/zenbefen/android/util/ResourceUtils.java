package com.zenbefen.android.util;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * Resource lookups through the application context, so callers need no Context of their own.
 */
public class ResourceUtils {

    /**
     * Resolved against BaseApplication.getInstance(), so it works only once the application object
     * exists.
     */
    public static String getString(int resId) {
        return getString(BaseApplication.getInstance(), resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Resources.getColor(int) without a theme; the value is packed ARGB, not a resource id.
     */
    public static int getColor(int colorRes) {
        return BaseApplication.getInstance().getResources().getColor(colorRes);
    }
}
