package com.zenbefen.android.factory.util.navigator.bean;

/**
 * Column navigation read by a navigator service. This app has no such service: the column bars
 * report their columns as the raw reply with a null NavBean, so it carries nothing.
 */
public class NavBean {
}
