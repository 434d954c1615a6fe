package com.zenbefen.android.factory.constants;

/**
 * Ids of the fixed features a module may have (its "solidify" array in the config, read by
 * ConfigureUtils.readModuleSolidify).
 */
public class SolidifyData {
    /**
     * Recommending the app to friends by sharing (the settings' recommend row).
     */
    public static final String tuijian = "tuijian";
}
