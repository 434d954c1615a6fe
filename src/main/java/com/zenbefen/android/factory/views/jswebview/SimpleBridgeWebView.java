package com.zenbefen.android.factory.views.jswebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a message bridge. The page calls a named handler through the JavaScript object
 * "NativeBridge": send(handlerName, data, callbackId). The handler registered under that name
 * (else the default handler) runs on the main thread; its reply goes back to the page as
 * WebViewJavascriptBridge._reply(callbackId, data).
 */
public class SimpleBridgeWebView extends WebView {
    /**
     * The page reaches send as NativeBridge.send(...).
     */
    public static final String JS_INTERFACE = "NativeBridge";

    /**
     * Names match exactly. A later registration under the same name replaces the earlier one.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;

    public SimpleBridgeWebView(Context context) {
        super(context);
        init();
    }

    public SimpleBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The page sees only the methods marked @JavascriptInterface, so only send.
        addJavascriptInterface(this, JS_INTERFACE);
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * The page's call of the handler named handlerName. A reply goes to callbackId; a call with no
     * callbackId gets none.
     */
    @JavascriptInterface
    public void send(final String handlerName, final String data, final String callbackId) {
        // JavaScript calls arrive on a WebView thread, not the main one. Posting runs the handler
        // where views and WebView calls are allowed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // containsKey means a name registered with a null handler calls nothing, instead
                // of falling back to the default.
                BridgeHandler handler = handlers.containsKey(handlerName) ? handlers.get(handlerName) : defaultHandler;
                if (handler != null) {
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String reply) {
                            if (callbackId != null && callbackId.length() > 0) {
                                // Both values are quoted as JSON strings, so quotes or newlines in
                                // them cannot break the script. Each call of onCallBack sends one
                                // more reply.
                                evaluateJavascript("WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId)
                                        + "," + JSONObject.quote(reply) + ")", null);
                            }
                        }
                    });
                }
            }
        });
    }
}
