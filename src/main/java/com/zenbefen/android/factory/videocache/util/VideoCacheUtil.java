package com.zenbefen.android.factory.videocache.util;

import android.content.Context;

import java.io.File;

/**
 * Where cached videos go.
 */
public class VideoCacheUtil {

    /**
     * The cache folder, "videocache/" in the app's external files folder (its internal one when
     * there is no external storage), ending in "/". The app's own folder already belongs to its
     * package, so packageName adds nothing to the path.
     */
    public static String getPath(Context context, String packageName) {
        // getExternalFilesDir gives null when external storage is not available.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        // The folder is not created here. The result is, for example, ".../files/videocache/".
        return new File(root, "videocache").getPath() + "/";
    }
}
