package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

/**
 * Routing of the user centre's menu rows.
 */
public class UserCenterGo2Util {

    /**
     * Opens a menu row: its url when set (an in-app link such as
     * "mxuinner://my/ModUserCenterStyle14Setting", or a web page), else the link of its module; the
     * Bundle goes to the page.
     */
    public static void goBuiltInLink(Context context, String link, String url, Bundle extras) {
        // link is the module's link and url the row's own target. The fourth argument is always
        // empty here.
        Go2Util.goTo(context, link, url, "", extras);
    }
}
