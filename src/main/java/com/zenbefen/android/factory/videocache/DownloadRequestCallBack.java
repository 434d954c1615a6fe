package com.zenbefen.android.factory.videocache;

import java.io.File;

/**
 * Told on the main looper how a download ended; by default nothing is done.
 */
public class DownloadRequestCallBack {

    /**
     * file has its final name and is complete.
     */
    public void onSuccess(File file) {
    }

    /**
     * Gets the exception's message, or "null".
     */
    public void onFailure(String error) {
    }
}
