package com.zenbefen.android.factory.login;

import android.content.Context;

/**
 * Told how the login that LoginUtil.goLogin opened ended.
 */
public interface ILoginListener {
    void onLoginSuccess(Context context);

    /**
     * A listener that only handles success need not implement this method.
     */
    default void onLoginCancel(Context context) {
    }
}
