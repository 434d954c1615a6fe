package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

/**
 * Stand-in for the WeChat share SDK (share to Moments), which can't be had: the share goes to
 * the WeChat app through Android's ACTION_SEND (see PlatformShare). The SDK's flag (the app
 * passes false) has no use here.
 */
public class WeiXinMoments extends PlatformShare {

    public WeiXinMoments(Activity activity, boolean flag) {
        super(activity, "com.tencent.mm");
    }
}
