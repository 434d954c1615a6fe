package com.zenbefen.android.factory.views.jswebview;

/**
 * The reply of a BridgeHandler, handed back to the page's callback.
 */
public interface CallBackFunction {
    /**
     * data reaches the page as a JSON string. A null reply arrives as "".
     */
    void onCallBack(String data);
}
