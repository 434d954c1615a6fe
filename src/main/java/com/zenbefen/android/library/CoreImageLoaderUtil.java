package com.zenbefen.android.library;

/**
 * Image loading shared by the modules. Holds the listener type that receives a loaded image.
 */
public class CoreImageLoaderUtil {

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
