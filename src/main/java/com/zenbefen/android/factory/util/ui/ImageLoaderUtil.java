/*
 * Every view overload funnels into load, which tags the view with the URL it now wants, shows the
 * placeholder and queues a fetch on the worker pool. The bitmap comes back through the main-thread
 * handler and is set only if that tag has not changed since. The listener overload skips views and
 * tags and reports through its callback instead. fetch reads the image's bounds first, then picks
 * a power-of-two sample size before the real decode.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.CoreImageLoaderUtil;

import java.net.URLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images from URLs into ImageViews. The view shows the placeholder at once (nothing for
 * placeholder 0); the image is fetched and decoded on a worker thread, near the asked size, and set
 * on the main thread if the view still wants that URL. An empty URL leaves the placeholder.
 */
public class ImageLoaderUtil {

    /**
     * Public, non-final placeholder resource ids that callers pass in as placeholderRes.
     */
    public static int loading_50 = R.drawable.loading_50;
    public static int loading_400 = R.drawable.loading_400;
    public static int default_avatar = R.drawable.default_avatar;

    /**
     * Three worker threads share one unbounded queue, so extra requests wait their turn. Daemon
     * threads do not keep the JVM alive.
     */
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageLoaderUtil");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Views may only be touched on the UI thread, so every result is posted through this handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadingImg(Context context, String url, ImageView view, int width, int height) {
        // A width and height of 0 skip the sampling loop in fetch, so the image is decoded at full
        // size.
        load(url, view, 0, width, height, true);
    }

    public static void loadingImg(Context context, String url, ImageView view, int placeholderRes, int width, int height) {
        load(url, view, placeholderRes, width, height, true);
    }

    public static void loadingImg(Context context, String url, ImageView view, int placeholderRes) {
        load(url, view, placeholderRes, 0, 0, true);
    }

    /**
     * Same as loadingImg, without the fade-in.
     */
    public static void loadingImgWithOutAnim(Context context, String url, ImageView view, int placeholderRes, int width, int height) {
        load(url, view, placeholderRes, width, height, false);
    }

    /**
     * Loads the image and hands the Bitmap to the listener (onLoadFailed when there is none).
     */
    public static void loadingImg(Context context, final String url, final CoreImageLoaderUtil.LoadingImageListener listener) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty URL still goes through the worker and the handler and ends in
                // onLoadFailed.
                final Bitmap bitmap = TextUtils.isEmpty(url) ? null : fetch(url, 0, 0);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            listener.onResourceReady(bitmap);
                        } else {
                            listener.onLoadFailed();
                        }
                    }
                });
            }
        });
    }

    private static void load(final String url, final ImageView view, int placeholderRes, final int width, final int height, final boolean fadeIn) {
        // If the view already shows this very URL, nothing happens, so rebinding a list row
        // neither flickers nor downloads again. A null URL never matches and always reloads.
        if (view == null || (url != null && url.equals(view.getTag(R.id.image_loader_shown)))) {
            return;
        }
        // The url tag marks the request the view currently wants. Clearing the shown tag means a
        // later call for the previous URL is not skipped.
        view.setTag(R.id.image_loader_url, url);
        view.setTag(R.id.image_loader_shown, null);
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        } else {
            view.setImageDrawable(null);
        }
        // An empty URL leaves just the placeholder and queues no work.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url, width, height);
                // On a failed fetch the placeholder stays, and nothing is reported.
                if (bitmap == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view was asked for A and then B, and A arrives last, the tag
                        // reads B and A's bitmap is dropped.
                        if (url.equals(view.getTag(R.id.image_loader_url))) {
                            view.setImageBitmap(bitmap);
                            // Marks the URL as shown, so the next identical call returns early.
                            view.setTag(R.id.image_loader_shown, url);
                            if (fadeIn) {
                                // Fades in from fully transparent over 200 ms.
                                view.setAlpha(0f);
                                view.animate().alpha(1f).setDuration(200);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Downloads and decodes the image, halving it while it stays at least width x height; null on
     * any failure.
     */
    private static Bitmap fetch(String url, int width, int height) {
        try {
            URLConnection connection = new URL(url).openConnection();
            // Connecting may take up to 10 seconds and each read up to 15 seconds before it
            // throws.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            byte[] data = Util.readAll(connection.getInputStream());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass only fills outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = 1;
            // For a 1600x1200 image asked at 300x200: 800/600 fits, so the sample becomes 2. Then
            // 400/300 fits, so it becomes 4. Then 200 is less than 300, so it stops. The decode is
            // 400x300, never below the asked size.
            while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return null;
        }
    }
}
