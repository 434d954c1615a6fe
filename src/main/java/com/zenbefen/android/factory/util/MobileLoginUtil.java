package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.GraphCodeBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginstyle7.R;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The account requests of the login forms, each a POST to its own "login/..." path of the global
 * API table: bind checks, SMS and e-mail codes, code checks, image codes, password reset, user
 * info, and binding of numbers and sign-in platforms. A server error shows its ErrorText and the
 * action's callback is not called, except where a method says that it hears failures. A sent code
 * counts its button down for a minute.
 */
public class MobileLoginUtil {
    /**
     * Seconds a sent-code button stays disabled. countDown steps once per 1000 ms, so 60 gives a
     * one-minute wait.
     */
    private static final int COUNT_DOWN = 60;

    /**
     * Each action's result: the reply string, a parsed bean or list, or null where the method
     * hears failures.
     */
    public interface IMobileLogin {
        void callBack(Object obj);
    }

    /**
     * Handles only a reply that passed ValidateHelper. A JSONException thrown here is shown by
     * post as a connection error.
     */
    private interface Reply {
        void onReply(String reply) throws JSONException;
    }

    private final Activity activity;
    private final DataRequestUtil request;
    /**
     * Runs the countdown ticks on the main thread so they can touch views; destory drops every
     * pending tick.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only the getInstance factories create one. Each call gives a new helper with its own
     * handler.
     */
    private MobileLoginUtil(Activity activity) {
        this.activity = activity;
        this.request = DataRequestUtil.getInstance(activity);
    }

    /**
     * A helper for the screen activity. The database and the form type (1 retrieve, 2 register or
     * bind) are taken as the callers give them; the requests need neither.
     */
    public static MobileLoginUtil getInstance(Activity activity, FinalDb fdb, int type) {
        return new MobileLoginUtil(activity);
    }

    public static MobileLoginUtil getInstance(Activity activity, int type) {
        return new MobileLoginUtil(activity);
    }

    /**
     * True for a mobile number of 11 digits that starts with 1; else it says so.
     */
    public boolean judgeMobile(String mobile) {
        // The pattern must match the whole string: "13800000000" passes, but "+8613800000000" or
        // ten digits do not.
        if (mobile != null && mobile.matches("1\\d{10}")) {
            return true;
        }
        CustomToast.showToast(activity, activity.getString(R.string.login7_mobile_error), CustomToast.FAILURE);
        return false;
    }

    /**
     * Calls back with "1" when an account holds the number or address, else "0".
     */
    public void checkBind(String mobile, String email, final IMobileLogin callBack) {
        // A null mobile or email is left out of the request by params.
        post("login/check_bind", params("mobile", mobile, "email", email),
                new Reply() {
                    @Override
                    public void onReply(String reply) throws JSONException {
                        callBack.callBack(JsonUtil.parseJsonBykey(new JSONObject(reply), "is_bind"));
                    }
                }, null);
    }

    /**
     * Sends an SMS code for the operation type (1 register, 4 bind, 9 change the number).
     */
    public void sendMobileCode(String mobile, int type, BindPlatBean bean, final IMobileLogin callBack, final TextView view) {
        post("login/send_mobile_code", params("mobile", mobile, "type", String.valueOf(type)), new Reply() {
            @Override
            public void onReply(String reply) {
                // The toast and countdown come before the callback, which gets the raw reply.
                codeSent(view);
                callBack.callBack(reply);
            }
        }, null);
    }

    /**
     * Sends the password-reset SMS code to the account's bound number, with the image code when
     * the account asks for one. The callback hears a failure.
     */
    public void sendMobileCode2(String name, int type, BindPlatBean bean, IMobileLogin callBack, final TextView view,
                                String sessionId, String graphCode) {
        // A null session_id or graph_code is dropped by params, so they are sent only when given.
        post("login/send_reset_code", params("member_name", name, "type", String.valueOf(type),
                "session_id", sessionId, "graph_code", graphCode), new Reply() {
            @Override
            public void onReply(String reply) {
                // Success does not reach callBack; it hears only null on failure.
                codeSent(view);
            }
        }, callBack);
    }

    /**
     * Sends an e-mail code; a resend says that it was sent, and view counts down.
     */
    public void sendEmailCode(String email, int type, final boolean isResend, final TextView view, BindPlatBean bean) {
        post("login/send_email_code", params("email", email, "type", String.valueOf(type)), new Reply() {
            @Override
            public void onReply(String reply) {
                // The button's current text is kept and restored when the countdown reaches zero.
                countDown(view, COUNT_DOWN, view == null ? null : view.getText());
                if (isResend) {
                    CustomToast.showToast(activity, activity.getString(R.string.login7_code_sent), CustomToast.SUCCESS);
                }
            }
        }, null);
    }

    public void onValidateCodeAction(String mobile, String email, String code, int type, IMobileLogin callBack) {
        // Without a bean, so mobile and email are sent as given.
        onValidateCodeAction(mobile, email, code, type, null, callBack);
    }

    /**
     * Checks the code sent to the mobile or e-mail, or with a bean to its number or address.
     */
    public void onValidateCodeAction(String name, String email, String code, int type, BindPlatBean bean, final IMobileLogin callBack) {
        String mobile = name;
        // With a bean, its type picks the channel. "email" sends platform_id as email; any other
        // type sends it as mobile. name and email are then not used.
        if (bean != null) {
            mobile = "email".equals(bean.getType()) ? null : bean.getPlatform_id();
            email = "email".equals(bean.getType()) ? bean.getPlatform_id() : null;
        }
        post("login/validate_code", params("mobile", mobile, "email", email, "code", code, "type", String.valueOf(type)),
                new Reply() {
                    @Override
                    public void onReply(String reply) {
                        callBack.callBack(reply);
                    }
                }, null);
    }

    /**
     * Calls back with the account's ways to verify (List of BindPlatBean), or null on failure.
     */
    public void getValidatePlat(String userName, final IMobileLogin callBack) {
        post("login/validate_methods", params("member_name", userName),
                new Reply() {
                    @Override
                    public void onReply(String reply) throws JSONException {
                        // The reply must be a JSON array. Otherwise the JSONException shows a
                        // connection error and the callback gets null.
                        callBack.callBack(JsonUtil.toBeanList(new JSONArray(reply), BindPlatBean.class));
                    }
                }, callBack);
    }

    /**
     * Calls back with a new image code (GraphCodeBean).
     */
    public void getIndentifyImg(final IMobileLogin callBack) {
        post("login/image_code", params(),
                new Reply() {
                    @Override
                    public void onReply(String reply) throws JSONException {
                        callBack.callBack(JsonUtil.toBean(new JSONObject(reply), GraphCodeBean.class));
                    }
                }, null);
    }

    /**
     * Sets a new password for the account of the bean's number or address, with the code sent
     * there.
     */
    public void resetPassword(String pwd, String code, BindPlatBean bean, final IMobileLogin callBack) {
        // bean must not be null. Its platform_id is sent as account, whatever its type.
        post("login/reset_password", params("account", bean.getPlatform_id(), "code", code, "password", pwd),
                new Reply() {
                    @Override
                    public void onReply(String reply) {
                        callBack.callBack(reply);
                    }
                }, null);
    }

    /**
     * Binds to the logged-in user a platform account (type "qq", "sina", "weixin"), or with type
     * "shouji" the number whose code was just checked.
     */
    public void onBindAction(String openId, String type, String avatarUrl, String name, final IMobileLogin callBack) {
        post("login/bind", params("platform_id", openId, "type", type, "avatar", avatarUrl, "nick_name", name),
                new Reply() {
                    @Override
                    public void onReply(String reply) {
                        callBack.callBack(reply);
                    }
                }, null);
    }

    public void onUnbindAction(String mark, String platform_id, final IMobileLogin callBack) {
        post("login/unbind", params("type", mark, "platform_id", platform_id), new Reply() {
            @Override
            public void onReply(String reply) {
                callBack.callBack(reply);
            }
        }, null);
    }

    /**
     * Calls back with the logged-in user (UserBean), or null on failure.
     */
    public void getUserInfo(final IMobileLogin callBack) {
        post("login/user_info", params(), new Reply() {
            @Override
            public void onReply(String reply) throws JSONException {
                callBack.callBack(JsonUtil.getSettingList(reply).get(0));
            }
        }, callBack);
    }

    /**
     * Calls back with the sign-in platforms (ArrayList of UserBean with mark and name).
     */
    public void getLoginPlat(final IMobileLogin callBack) {
        post("login/plat_list", params(),
                new Reply() {
                    @Override
                    public void onReply(String reply) throws JSONException {
                        callBack.callBack(JsonUtil.toBeanList(new JSONArray(reply), UserBean.class));
                    }
                }, null);
    }

    /**
     * A rounded outline of color around view.
     */
    public void setStrokeBg(View view, int color) {
        view.setBackground(ShapeUtil.getDrawable(Util.toDip(4), Color.TRANSPARENT, Util.toDip(1), color));
    }

    /**
     * Drops the replies still to come and stops the countdowns.
     */
    public void destory() {
        request.cancel();
        // A null token removes every callback this handler holds, that is every pending countdown
        // tick.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The toast and one-minute countdown shared by the SMS code senders.
     */
    private void codeSent(TextView view) {
        CustomToast.showToast(activity, activity.getString(R.string.login7_code_sent), CustomToast.SUCCESS);
        countDown(view, COUNT_DOWN, view == null ? null : view.getText());
    }

    /**
     * Shows the seconds left on view, disabled, and its text again when they run out.
     */
    private void countDown(final TextView view, final int seconds, final CharSequence text) {
        if (view == null) {
            return;
        }
        // Disabled on every tick but the last. From 60 it shows 60, 59 … 1, and at 0 it restores
        // text and is enabled again.
        view.setEnabled(seconds == 0);
        view.setText(seconds == 0 ? text : activity.getString(R.string.login7_code_countdown, seconds));
        // Each tick schedules the next one second later: 61 updates over 60 s.
        if (seconds > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDown(view, seconds - 1, text);
                }
            }, 1000);
        }
    }

    /**
     * Flat key, value pairs: params("a", "1", "b", null) gives {a=1}. A null value omits its key,
     * and an odd trailing key is ignored.
     */
    private static HashMap<String, Object> params(String... keysAndValues) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                params.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return params;
    }

    /**
     * Posts params to the path of key; a usable reply goes to onReply, anything else to failure
     * (with null) when it is given.
     */
    private void post(String key, HashMap<String, Object> params, final Reply onReply, final IMobileLogin failure) {
        request.post(ConfigureUtils.getUrl(ConfigureUtils.api_map, key), new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String reply) {
                try {
                    // onReply runs only for a usable reply. The return keeps failure from also
                    // being called.
                    if (ValidateHelper.isHogeValidData(activity, reply)) {
                        onReply.onReply(reply);
                        return;
                    }
                } catch (JSONException e) {
                    // A reply that fails to parse shows a connection error, then counts as a
                    // failure below.
                    CustomToast.showToast(activity, activity.getString(R.string.error_connection), CustomToast.NETWORK);
                }
                if (failure != null) {
                    failure.callBack(null);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // no_connection when the device has no connected network, else error_connection.
                CustomToast.showToast(activity, activity.getString(Util.isConnected() ? R.string.error_connection : R.string.no_connection),
                        CustomToast.NETWORK);
                if (failure != null) {
                    failure.callBack(null);
                }
            }
        }, params);
    }
}
