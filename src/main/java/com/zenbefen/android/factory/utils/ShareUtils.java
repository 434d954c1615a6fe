package com.zenbefen.android.factory.utils;

/**
 * Texts for sharing.
 */
public class ShareUtils {
    public static final int MAX_CONTENT = 100;

    /**
     * The text shared with a link: the brief without HTML tags, at most MAX_CONTENT characters;
     * "" for none.
     */
    public static String getShareContent(String brief) {
        if (brief == null) {
            return "";
        }
        String text = brief.replaceAll("<[^>]*>", "").trim();
        return text.length() > MAX_CONTENT ? text.substring(0, MAX_CONTENT) : text;
    }
}
