package com.zenbefen.android.factory.constants;

/**
 * Keys shared between screens.
 */
public class Constants {
    /**
     * Argument key: the bottom menu's height in dp, which a module list keeps clear.
     */
    public static final String MENU_HEIGHT = "menu_height";

    /**
     * Request parameter name: the kind of an action, e.g. "ding" for a praise.
     */
    public static String Type = "type";
}
