package com.zenbefen.android.factory.views.floatwindow.util;

/**
 * Keys of the floating player window.
 */
public class FloatViewUtil {
    /**
     * Bundle key: true when a page is opened from the floating window.
     */
    public static final String ISFromFloatView = "ISFromFloatView";
}
