package com.zenbefen.android.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps the files it writes (pictures to share).
 */
public class StorageUtils {

    /**
     * The app's folder "storage" in its cache, ending with a separator; the app's FileProvider
     * serves it, and clearing the cache empties it.
     */
    public static String getPath(Context context) {
        // The folder is not created here, so callers make it before writing; the path ends in
        // "storage/".
        return new File(context.getCacheDir(), "storage").getPath() + File.separator;
    }
}
