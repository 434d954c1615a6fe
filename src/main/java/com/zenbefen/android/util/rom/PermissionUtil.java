package com.zenbefen.android.util.rom;

import android.Manifest;

/**
 * The runtime permissions that screens ask for through BaseSimpleActivity.requestPermission.
 */
public class PermissionUtil {

    /**
     * Told once the user has answered: all permissions granted, or at least one denied.
     */
    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

    /**
     * What taking a photo needs.
     */
    public static String[] getCameraPermission() {
        // A new array on each call, so a caller may change it without affecting others.
        return new String[]{Manifest.permission.CAMERA};
    }
}
