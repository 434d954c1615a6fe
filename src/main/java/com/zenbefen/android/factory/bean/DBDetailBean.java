package com.zenbefen.android.factory.bean;

/**
 * A cached detail reply, kept in its own table; the same row as DBListBean.
 */
public class DBDetailBean extends DBListBean {
}
