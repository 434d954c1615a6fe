package com.zenbefen.android.library;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

/**
 * Image loading shared by the modules. Holds the listener type that receives a loaded image.
 */
public class CoreImageLoaderUtil {

    /**
     * Shows the GIF of the raw resource, animated, in the view; the placeholder where the system
     * can't decode it (before Android 9).
     */
    public static void loadingGifImg(Context context, int rawRes, ImageView view, int placeholderRes) {
        // Set first, so it stays shown before Android 9 and when decoding fails.
        view.setImageResource(placeholderRes);
        // ImageDecoder exists only from Android 9 (API 28).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(context.getResources(), rawRes));
            view.setImageDrawable(gif);
            // A still image decodes to a plain Drawable, which is shown without animation.
            if (gif instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) gif).start();
            }
        } catch (Exception e) {
            // the placeholder stays
        }
    }

    /**
     * Receives the result of loading an image that is not shown in a view.
     */
    public interface LoadingImageListener {

        /**
         * The loaded image (a Bitmap), on the main thread.
         */
        <T> void onResourceReady(T resource);

        void onLoadFailed();
    }
}
