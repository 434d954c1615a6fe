package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.NewsDetailStyle8Bean;

import java.util.Map;

/**
 * Sharing for a detail page: hands the content's title and link to Android's share chooser
 * (ACTION_SEND), where the user picks the app to share with.
 */
public class NewsDetailUtil {
    private final Context mContext;

    /**
     * context is the page that shares. The module data, its API table and the night look shape
     * nothing in the share (the page passes null, null, false).
     */
    public NewsDetailUtil(Context context, Map<String, String> moduleData, Map<String, String> apiData, boolean isNight) {
        // Only the context is kept; the other arguments are read nowhere.
        mContext = context;
    }

    /**
     * Shares the bean's title and link (its content_url); nothing before the bean has loaded.
     * The module sign, id, outlink, the flag ("0" from the page, "1" from the player) and the
     * favourite state are not part of what is shared.
     */
    public void goShareActivity(String sign, NewsDetailStyle8Bean bean, String id, String outlink, String flag, boolean isFavor) {
        // Before the detail has loaded there is nothing to share, so the tap does nothing.
        if (bean == null) {
            return;
        }
        // The share page reads "title" and "content_url", the same keys goRecommendbyShare uses.
        Bundle share = new Bundle();
        share.putString("title", bean.getTitle());
        share.putString("content_url", bean.getContent_url());
        Go2Util.goShareActivity(mContext, sign, share, null);
    }
}
