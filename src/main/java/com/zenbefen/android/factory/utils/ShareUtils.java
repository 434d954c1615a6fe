package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.CoreImageLoaderUtil;

/**
 * Share helpers: the text and picture of a share, and the hand-over of a share to a platform.
 */
public class ShareUtils {
    public static final int MAX_CONTENT = 100;

    public interface IDisplayImgListener {
        /**
         * loadedImage is null when the picture could not be had.
         */
        void displayListener(Bitmap loadedImage);
    }

    /**
     * The text shared with a link: the brief without HTML tags, at most MAX_CONTENT characters;
     * "" for none.
     */
    public static String getShareContent(String brief) {
        // A null brief gives "", the same as a brief that holds only tags.
        if (brief == null) {
            return "";
        }
        // Tags are stripped before trimming and cutting, so markup never counts toward
        // MAX_CONTENT. For example, "<p> Hello </p>" gives "Hello". Character entities stay as
        // written.
        String text = brief.replaceAll("<[^>]*>", "").trim();
        return text.length() > MAX_CONTENT ? text.substring(0, MAX_CONTENT) : text;
    }

    /**
     * Loads the picture at url and hands it to the listener.
     */
    public static void displayImg(Activity activity, String url, final IDisplayImgListener listener) {
        ImageLoaderUtil.loadingImg(activity, url, new CoreImageLoaderUtil.LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T bitmap) {
                // The loader's T is cast to Bitmap as it is.
                listener.displayListener((Bitmap) bitmap);
            }

            @Override
            public void onLoadFailed() {
                // On failure the listener still gets one call, with null, so a share can go ahead
                // without a picture.
                listener.displayListener(null);
            }
        });
    }

    /**
     * Android's ACTION_SEND of the share's title and link (bundle title, content_url).
     */
    public static Intent getSendIntent(Bundle bundle) {
        // The title goes in twice: once as the subject, and once as the first line of the text,
        // above the link. A missing key is joined in as the text "null".
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, bundle.getString("title") + "\n" + bundle.getString("content_url"));
    }

    /**
     * Shares bundle on the platform. The callers pass no listener of the outcome (null) and false
     * as the last flag; neither has a use here.
     */
    public static void startShare(Activity activity, String sign, IShare iShare, Bundle bundle, Object listener, boolean flag) {
        // Only the bundle reaches the platform. activity and sign are not read either.
        iShare.share(bundle);
    }
}
