package com.zenbefen.android.library;

import android.text.TextUtils;

import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus over EventBus's default bus: screens post EventBeans and receive them in
 * their @Subscribe methods. Registering twice, or unregistering what is not registered, does
 * nothing.
 */
public class EventUtil {
    private static final EventUtil instance = new EventUtil();

    public static EventUtil getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        // Registering the same subscriber twice makes EventBus throw, so the check makes register
        // repeatable.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        // The check lets teardown code call this whether or not register ran.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(String sign, String action, Object object) {
        post(new EventBean(sign, action, object));
    }

    public void post(EventBean event) {
        // Delivered to @Subscribe methods that take an EventBean.
        EventBus.getDefault().post(event);
    }

    public static boolean isEvent(EventBean event, String sign, String action) {
        // TextUtils.equals treats two nulls as equal. So a null sign or action matches an event
        // whose field is null.
        return event != null && TextUtils.equals(event.sign, sign) && TextUtils.equals(event.action, action);
    }
}
