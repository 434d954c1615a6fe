package com.zenbefen.android.factory.utils.share;

import android.os.Bundle;

/**
 * A share platform (WeiXin, WeiXinMoments, SinaWeibo, QQ, QQZone): it shares the data that
 * ShareUtils.startShare hands it (title, content, content_url, pic_url; "bitmap": PNG bytes of the
 * picture, when there is one).
 */
public interface IShare {
    /**
     * Without a picture the bundle has no "bitmap" key.
     */
    void share(Bundle bundle);
}
