package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

/**
 * Stand-in for the Sina Weibo share SDK, which can't be had: the share goes to the Weibo app
 * through Android's ACTION_SEND (see PlatformShare).
 */
public class SinaWeibo extends PlatformShare {

    public SinaWeibo(Activity activity) {
        super(activity, "com.sina.weibo");
    }
}
