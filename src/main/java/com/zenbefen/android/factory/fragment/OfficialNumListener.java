package com.zenbefen.android.factory.fragment;

public interface OfficialNumListener {

    void upadteColumnOfficialNum(int type, int num);
}
