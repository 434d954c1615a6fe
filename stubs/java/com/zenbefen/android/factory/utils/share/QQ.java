package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

/**
 * Stand-in for the QQ share SDK (share to a chat), which can't be had: the share goes to the QQ
 * app through Android's ACTION_SEND (see PlatformShare).
 */
public class QQ extends PlatformShare {

    public QQ(Activity activity) {
        super(activity, "com.tencent.mobileqq");
    }
}
