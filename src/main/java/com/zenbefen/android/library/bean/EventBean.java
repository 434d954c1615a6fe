package com.zenbefen.android.library.bean;

/**
 * An app event on the event bus: the module sign it concerns, the action and its payload.
 */
public class EventBean {
    public String sign;
    public String action;
    public Object object;

    public EventBean(String sign, String action, Object object) {
        this.sign = sign;
        this.action = action;
        this.object = object;
    }
}
