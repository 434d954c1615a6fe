package com.zenbefen.android.factory.bean;

/**
 * A hot search word of the search module.
 */
public class SearchHotBean {
    /**
     * The only value a hot entry carries; it is null until set.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
