package com.zenbefen.android.factory.login;

import android.content.Context;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.library.EventUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Login for the whole app. goLogin opens the login page (CompLoginStyle7) and keeps the caller's
 * listener until the login flow posts how it ended; post() tells that listener once and hands the
 * LoginEvent to the subscribers registered here (EventBus's default bus, as EventUtil).
 */
public class LoginUtil {
    /**
     * There is one instance per process. It keeps the context of the latest getInstance caller.
     */
    private static LoginUtil instance;
    private Context mContext;
    private ILoginListener listener;
    private Context listenerContext;

    /**
     * The one instance; context is the screen that calls it next.
     */
    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil();
        }
        // This is overwritten on every call, so goLogin opens the page from the latest caller's
        // context.
        instance.mContext = context;
        return instance;
    }

    /**
     * Opens the login page for the module sign; listener (may be null) hears how it ends.
     */
    public void goLogin(String sign, ILoginListener listener) {
        // A second goLogin before the first ends replaces the earlier listener, and the earlier
        // one is never told.
        this.listener = listener;
        // Captured now, so a later getInstance from another screen does not change the context the
        // listener receives.
        this.listenerContext = mContext;
        Go2Util.goTo(mContext, Go2Util.join(sign, "CompLoginStyle7", null), "", "", null);
    }

    /**
     * True while a goLogin caller waits for the outcome.
     */
    public boolean needCallback() {
        return listener != null;
    }

    public void post(LoginEvent event) {
        ILoginListener waiting = listener;
        Context context = listenerContext;
        // Cleared before the calls below, so each listener is told at most once, even if its
        // callback starts another goLogin.
        listener = null;
        listenerContext = null;
        // Bus subscribers get the event first. It is posted even when no goLogin caller is
        // waiting.
        EventBus.getDefault().post(event);
        if (waiting != null && event.state == LoginEvent.LOGIN_STATE.LOGIN_SUCCESS) {
            waiting.onLoginSuccess(context);
        } else if (waiting != null) {
            waiting.onLoginCancel(context);
        }
    }

    public void register(Object subscriber) {
        EventUtil.getInstance().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventUtil.getInstance().unregister(subscriber);
    }
}
