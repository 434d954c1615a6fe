/*
 * Runs HTTP requests off the main thread and returns each result on it. request and post both call
 * send, which opens the connection on the shared pool; a body makes it a form POST, no body leaves
 * the default GET. send hands the outcome and reply text to deliver, which posts to the
 * main-looper handler and calls a listener there unless this instance was canceled.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP GET and form POST on a worker thread; the reply or the error reaches the listener on the
 * main looper. Each screen holds its own instance, and cancel() drops the replies still to come.
 */
public class DataRequestUtil {
    /**
     * Shared by every instance; the cached pool runs requests in parallel, so replies may arrive
     * in any order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final int TIMEOUT = 15000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set once and never cleared, so after cancel() every reply of this instance is dropped, even
     * for requests sent later; volatile because the main thread reads it.
     */
    private volatile boolean canceled;

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    /**
     * The context is not used; each call gives a fresh instance with its own cancel flag.
     */
    public static DataRequestUtil getInstance(Context context) {
        return new DataRequestUtil();
    }

    public void request(String url, SuccessResponseListener success, ErrorResponseListener error) {
        send(url, null, success, error);
    }

    public void post(String url, SuccessResponseListener success, ErrorResponseListener error,
                     HashMap<String, Object> params) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // params must not be null; URLEncoder turns spaces into '+', and a null value is
                // sent as the text "null".
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        send(url, body.toString(), success, error);
    }

    public void cancel() {
        canceled = true;
    }

    private void send(final String url, final String body, final SuccessResponseListener success,
                      final ErrorResponseListener error) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String reply;
                boolean ok;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(encode(url)).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    // Any status below 400 counts as success, e.g. 200 or 304; 4xx and 5xx go to
                    // the error listener with the error body.
                    ok = conn.getResponseCode() < 400;
                    reply = read(ok ? conn.getInputStream() : conn.getErrorStream());
                    conn.disconnect();
                } catch (Exception e) {
                    ok = false;
                    // A failure before any status, such as a timeout or a bad URL, reports the
                    // exception message, or "null" when it has none.
                    reply = String.valueOf(e.getMessage());
                }
                deliver(ok, reply, success, error);
            }
        });
    }

    private void deliver(final boolean ok, final String reply, final SuccessResponseListener success,
                         final ErrorResponseListener error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (canceled) {
                    return;
                }
                // success must be non-null; error may be null, and then failures are dropped.
                if (ok) {
                    success.successResponse(reply);
                } else if (error != null) {
                    error.errorResponse(reply);
                }
            }
        });
    }

    /**
     * The URL as Android's HTTP stack sends it: each character that a URL can't hold (space,
     * quotes, non-ASCII, ...) percent-encoded as UTF-8; escapes (%XX) and delimiters stay as they are.
     */
    private static String encode(String url) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            int c = b & 0xff;
            // Bytes from '!' to '~' stay unless listed, and '%' stays, so existing escapes pass
            // unchanged: "a b?q=é" becomes "a%20b?q=%C3%A9".
            if (c > ' ' && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
                out.append((char) c);
            } else {
                out.append('%').append(String.format("%02X", c));
            }
        }
        return out.toString();
    }

    private static String read(InputStream in) throws Exception {
        // getErrorStream gives null when there is no error body, which reads here as an empty
        // reply.
        return in == null ? "" : new String(Util.readAll(in), "UTF-8");
    }
}
