package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.utils.ShareUtils;

/**
 * Stand-in: the common part of the share platforms (WeiXin, WeiXinMoments, SinaWeibo, QQ,
 * QQZone), whose SDKs can't be had. A share goes to Android's ACTION_SEND with the title and the
 * link, addressed to the platform's app, or through the chooser when that app is not installed.
 * The picture is not sent.
 */
public abstract class PlatformShare implements IShare {
    private final Activity activity;
    private final String packageName;

    protected PlatformShare(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void share(Bundle bundle) {
        Intent send = ShareUtils.getSendIntent(bundle).setPackage(packageName);
        try {
            activity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(Intent.createChooser(send.setPackage(null), null));
        }
    }
}
