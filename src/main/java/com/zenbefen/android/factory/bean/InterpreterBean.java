package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * A page of the followed translators' works and the user's unread count (total). The list starts
 * empty.
 */
public class InterpreterBean {
    /**
     * The user's unread count, not the size of this page's list.
     */
    private int total;
    /**
     * Starts empty so it can be looped over at once; the setter may still put any list, or null,
     * in its place.
     */
    private ArrayList<InterpreterDataBean> interpreterDataBeans = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<InterpreterDataBean> getInterpreterDataBeans() {
        return interpreterDataBeans;
    }

    public void setInterpreterDataBeans(ArrayList<InterpreterDataBean> interpreterDataBeans) {
        this.interpreterDataBeans = interpreterDataBeans;
    }
}
