/*
 * Each addNewDownload call queues a task on a single-thread executor held in a static field, so
 * all managers share one worker and downloads run in the order they were added. A task fixes the
 * target name, streams the response into a sibling file, renames it into place, then posts the
 * outcome to the callback through a main-looper handler.
 */
package com.zenbefen.android.factory.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads videos over HTTP, one after the other on a worker thread, each into its folder as
 * "<name>.part" and renamed to its name once complete. The callback hears the end on the main
 * looper.
 */
public class DownloadManager {
    /**
     * Static, so every manager instance feeds the same one thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int TIMEOUT = 15000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void addNewDownload(Context context, final DownloadInfo info, final DownloadRequestCallBack callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final File file = new File(info.getFileSavePath(), fileName(info));
                // Bytes land in this sibling until complete, so the final name never holds a
                // partial file.
                File part = new File(file.getPath() + ".part");
                String error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    // Statuses from 400 up become exceptions, so a 404 reaches onFailure as "HTTP
                    // 404".
                    if (conn.getResponseCode() >= 400) {
                        throw new IllegalStateException("HTTP " + conn.getResponseCode());
                    }
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    // renameTo reports failure by returning false, not by throwing, so the check
                    // routes it into the catch.
                    if (!part.renameTo(file)) {
                        throw new IllegalStateException("Cannot save " + file);
                    }
                } catch (Exception e) {
                    part.delete();
                    // String.valueOf turns a null message into "null", so every caught exception
                    // leaves error non-null and ends in onFailure.
                    error = String.valueOf(e.getMessage());
                }
                final String failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callBack.onSuccess(file);
                        } else {
                            callBack.onFailure(failure);
                        }
                    }
                });
            }
        });
    }

    /**
     * The file name; with autoRename, "title" becomes "title.mp4" for a URL ending in ".mp4".
     */
    private static String fileName(DownloadInfo info) {
        String name = info.getFileName();
        String path = Uri.parse(info.getDownloadUrl()).getPath();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // The dot must lie after the last slash: "/v/clip.mp4" gives dot 7 > slash 2 and adds
        // ".mp4", while "/v.1/clip" gives dot 2 < slash 4 and adds nothing. A name with its own
        // dot is kept.
        if (info.isAutoRename() && !name.contains(".") && dot > path.lastIndexOf('/')) {
            name += path.substring(dot);
        }
        return name;
    }
}
