package com.zenbefen.android.factory.views.jswebview;

/**
 * A named handler of SimpleBridgeWebView: it gets the data the page sent and answers, if it
 * answers at all, through the callback.
 */
public interface BridgeHandler {
    /**
     * Runs on the main thread. function may be called later, more than once, or never.
     */
    void handler(String data, CallBackFunction function);
}
