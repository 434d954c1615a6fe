package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import net.tsz.afinal.db.FinalDb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Small helpers shared by all screens: text and view checks, sizes, the app's database and the
 * reply cache kept in it.
 */
public final class Util {
    public static final String DB_NAME = "factory.db";

    /**
     * Only null and "" count as empty; " " does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Does nothing for a null view.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Null text shows as empty.
     */
    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /**
     * Sizes the text view's compound drawable at index (0 left, 1 top, 2 right, 3 bottom) to
     * width x height px.
     */
    public static void setCompoundDrawables(TextView view, int width, int height, int index) {
        // index must be 0 to 3. getCompoundDrawables returns left, top, right, bottom.
        Drawable[] drawables = view.getCompoundDrawables();
        if (drawables[index] != null) {
            drawables[index].setBounds(0, 0, width, height);
            // setCompoundDrawables uses the bounds just set, unlike the WithIntrinsicBounds
            // variant, so the size sticks.
            view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * Same conversion as dip2px; both go through SizeUtils.dp2px.
     */
    public static int toDip(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dip2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    /**
     * A size given for a 320 px wide screen, scaled to this screen's width.
     */
    public static int parseSize320(int size) {
        // Multiplying first keeps integer division precise: 16 on a 1080 px wide screen gives 16 *
        // 1080 / 320 = 54.
        return size * Variable.WIDTH / 320;
    }

    /**
     * The URL of the image at about width x height. The server gives each image in one size, so
     * it is the URL as it is.
     */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        return url;
    }

    /**
     * The text URL-encoded as UTF-8; "" for null.
     */
    public static String enCodeUtf8(String text) throws UnsupportedEncodingException {
        // Spaces become "+", as in form encoding.
        return text == null ? "" : URLEncoder.encode(text, "UTF-8");
    }

    /**
     * The app's versionName from its package info; "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    /**
     * Reports a click on an ad slide to the ad SDK. The app has no ad SDK (Variable.IS_OPEN_ADHUB
     * stays false), so there is nothing to report.
     */
    public static void AdHubClickEvent(Object response) {
    }

    /**
     * context is not used. Every call gives a new main-thread handler.
     */
    public static Handler getHandler(Context context) {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * A text view for an action-bar item; callers set its text, colour and gravity.
     */
    public static TextView getNewTextView(Context context) {
        // Centered and single line by default.
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        return textView;
    }

    /**
     * All bytes of the stream, which is closed afterwards.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // With an 8192-byte buffer, read gives at least one byte, or -1 at the end, so > 0
            // ends the loop at end of stream.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service, or no active network, counts as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Keeps the logged-in user: Variable.SETTING_USER_* (logged in while the token is not empty),
     * and the same values in the app's SharedPreferences.
     */
    public static void saveUserInfo(UserBean bean) {
        // A null token becomes "", so an empty token is the logged-out test.
        Variable.SETTING_USER_TOKEN = bean.getAccess_token() == null ? "" : bean.getAccess_token();
        Variable.SETTING_USER_ID = bean.getMember_id();
        // The display name is the nick name, or the member name when the nick is empty.
        Variable.SETTING_USER_NAME = isEmpty(bean.getNick_name()) ? bean.getMember_name() : bean.getNick_name();
        Variable.SETTING_USER_AVATAR = bean.getAvatar();
        Variable.SETTING_USER_MOBILE = bean.getMobile();
        Variable.SETTING_USER_EMAIL = bean.getEmail();
        SharedPreferenceService preferences = new SharedPreferenceService(BaseApplication.getInstance());
        preferences.put("access_token", Variable.SETTING_USER_TOKEN);
        preferences.put("user_id", Variable.SETTING_USER_ID);
        preferences.put("user_name", Variable.SETTING_USER_NAME);
        preferences.put("avatar", Variable.SETTING_USER_AVATAR);
        preferences.put("mobile", Variable.SETTING_USER_MOBILE);
        preferences.put("email", Variable.SETTING_USER_EMAIL);
    }

    /**
     * Ends the session: the Variable.SETTING_USER_* values, the author id and the saved session.
     */
    public static void clearUserInfo() {
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_USER_NAME = "";
        Variable.SETTING_USER_AVATAR = "";
        Variable.SETTING_USER_MOBILE = "";
        Variable.SETTING_USER_EMAIL = "";
        // Cleared here, though saveUserInfo does not set it.
        Variable.SETTING_AUTH_ID = "";
        SharedPreferenceService preferences = new SharedPreferenceService(BaseApplication.getInstance());
        // The same keys saveUserInfo writes. Blanking them makes readUserInfo restore a logged-out
        // state.
        for (String key : new String[]{"access_token", "user_id", "user_name", "avatar", "mobile", "email"}) {
            preferences.put(key, "");
        }
    }


    /**
     * Restores the session that saveUserInfo kept, at the app's start.
     */
    public static void readUserInfo() {
        SharedPreferenceService preferences = new SharedPreferenceService(BaseApplication.getInstance());
        // Missing keys read as "", the logged-out state.
        Variable.SETTING_USER_TOKEN = preferences.get("access_token", "");
        Variable.SETTING_USER_ID = preferences.get("user_id", "");
        Variable.SETTING_USER_NAME = preferences.get("user_name", "");
        Variable.SETTING_USER_AVATAR = preferences.get("avatar", "");
        Variable.SETTING_USER_MOBILE = preferences.get("mobile", "");
        Variable.SETTING_USER_EMAIL = preferences.get("email", "");
    }

    /**
     * The application's database, which the base classes hand on as fdb.
     */
    public static FinalDb getFinalDb() {
        // Every call goes through FinalDb.create with the one DB_NAME.
        return FinalDb.create(BaseApplication.getInstance(), DB_NAME);
    }


    /**
     * The cached reply row (DBListBean or DBDetailBean) kept for url, or null.
     */
    public static Object find(FinalDb fdb, Class<?> beanClass, String url) {
        // Only the first row for url is used; save keeps one per url.
        List<?> rows = fdb.findAllByWhere(beanClass, "url = ?", url);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Keeps data as the cached reply for url, replacing an earlier one.
     */
    public static void save(FinalDb fdb, Class<?> beanClass, String data, String url) {
        // Deleting first keeps at most one row per url and class.
        fdb.deleteByWhere(beanClass, "url = ?", url);
        // DBDetailBean is a kind of DBListBean. It is created only for that class, and any other
        // class gets a DBListBean.
        DBListBean bean = beanClass == DBDetailBean.class ? new DBDetailBean() : new DBListBean();
        bean.setUrl(url);
        bean.setData(data);
        // save_time is the time of this call, in milliseconds.
        bean.setSave_time(System.currentTimeMillis());
        fdb.save(bean);
    }
}
