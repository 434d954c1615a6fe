package com.zenbefen.android.factory.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

/**
 * Saves pictures drawn from views.
 */
public class ScreenShotUtil {

    /**
     * Writes the bitmap as a PNG file at path; false when it can't be written.
     */
    public static boolean savePic(Bitmap bitmap, String path) {
        // try-with-resources closes the file even when compress fails. Any exception, such as a
        // bad path, gives false.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
