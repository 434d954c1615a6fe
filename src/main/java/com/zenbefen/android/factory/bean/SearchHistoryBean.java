package com.zenbefen.android.factory.bean;

/**
 * A saved search keyword (FinalDb row of the search module's history); savetime is the save time
 * in milliseconds, as text.
 */
public class SearchHistoryBean {
    private int id;
    private String keyword;
    /**
     * The save time is kept as text. 13-digit millisecond values sort the same as text and as
     * numbers, but "999" would sort after "1000".
     */
    private String savetime;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }
}
