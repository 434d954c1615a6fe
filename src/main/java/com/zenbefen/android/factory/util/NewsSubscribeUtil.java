package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;

import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's subscription to a column (global API "subscribe/info" and "subscribe/set"):
 * its state, subscribe and unsubscribe. Subscribing or unsubscribing asks for a log-in first, under
 * the sign of the asking screen.
 */
public class NewsSubscribeUtil {

    /**
     * Receives the is_subscribe value, "1" or "0".
     */
    public interface ISubscribeInfoCallBack {
        void next(String result);
    }

    public interface ISubscribeLustener {
        void next();

        /**
         * message is the server's ErrorCode ("repeat": the column already was in that state), or
         * the failed connection's message.
         */
        void error(String message);

        void startSubscribe(boolean startYn);
    }

    /**
     * "1" when the user subscribes to the column, else "0"; "0" at once while nobody is logged in.
     */
    public static void loadSubscribeInfo(Context context, String columnId, ISubscribeInfoCallBack callBack) {
        // Without a token no request is made.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            callBack.next("0");
            return;
        }
        // A null delete sends only column_id.
        DataRequestUtil.getInstance(context).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "subscribe/info", params(columnId, null)), new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid reply, or a failed request, leaves the callback uncalled.
                if (ValidateHelper.isValidData(context, response, false)) {
                    callBack.next(ConfigureUtils.toMap(response).get("is_subscribe"));
                }
            }
        }, null);
    }

    /**
     * Subscribes to the column; caller names the asking screen.
     */
    public static void goSetSubscribe(Context context, String columnId, String caller, ISubscribeLustener listener) {
        set(context, columnId, "0", listener);
    }

    /**
     * Sends delete "1"; subscribing sends "0".
     */
    public static void goRemoveSubscribe(Context context, String columnId, String caller, ISubscribeLustener listener) {
        set(context, columnId, "1", listener);
    }

    /**
     * delete is "0" to subscribe and "1" to unsubscribe.
     */
    private static void set(Context context, String columnId, String delete, ISubscribeLustener listener) {
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            // The login screen gets the sign from the asking activity's intent; a context that is
            // not an activity passes "".
            String sign = context instanceof Activity ? ((Activity) context).getIntent().getStringExtra("sign") : "";
            // After a successful login the same request runs again, now with the new token.
            LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context loggedIn) {
                    set(context, columnId, delete, listener);
                }
            });
            return;
        }
        DataRequestUtil.getInstance(context).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "subscribe/set", params(columnId, delete)), new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(context, response, false)) {
                    listener.next();
                } else {
                    listener.error(ConfigureUtils.toMap(response).get(Variable.ERRORCODE));
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.error(error);
            }
        });
    }

    private static Map<String, String> params(String columnId, String delete) {
        Map<String, String> params = new HashMap<>();
        params.put("column_id", columnId);
        // delete is left out entirely for the info query.
        if (delete != null) {
            params.put("delete", delete);
        }
        return params;
    }
}
