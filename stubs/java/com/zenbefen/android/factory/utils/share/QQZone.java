package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

/**
 * Stand-in for the QQ share SDK (share to QQ Zone), which can't be had: the share goes to the
 * QQ Zone app through Android's ACTION_SEND (see PlatformShare).
 */
public class QQZone extends PlatformShare {

    public QQZone(Activity activity) {
        super(activity, "com.qzone");
    }
}
