package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * A page of official messages and the user's unread count (news_num). The list starts empty.
 */
public class OfficicalNewsBean {
    private int news_num;
    /**
     * The list starts empty, so a reply without one reads as no messages. The getter returns this
     * list itself, not a copy, and the setter can still store null.
     */
    private ArrayList<OfficicalBean> officicallist = new ArrayList<>();

    public int getNews_num() {
        return news_num;
    }

    public void setNews_num(int news_num) {
        this.news_num = news_num;
    }

    public ArrayList<OfficicalBean> getOfficicallist() {
        return officicallist;
    }

    public void setOfficicallist(ArrayList<OfficicalBean> officicallist) {
        this.officicallist = officicallist;
    }
}
