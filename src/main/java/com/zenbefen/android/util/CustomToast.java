package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. The type tells what the message is about: 0 plain, 100 a network notice,
 * 101 a failure, 102 a success; all show the same short toast.
 */
public class CustomToast {
    public static final int NORMAL = 0;
    public static final int NETWORK = 100;
    public static final int FAILURE = 101;
    public static final int SUCCESS = 102;

    public static void showToast(Context context, String msg) {
        showToast(context, msg, NORMAL);
    }

    public static void showToast(Context context, String msg, int type) {
        // A null context or an empty message shows nothing.
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        // The type is not used. Every type shows the same short toast.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, int type) {
        // A null context throws here, before the check in the other overload.
        showToast(context, context.getString(resId), type);
    }
}
