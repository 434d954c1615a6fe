package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A column tab: its id, name and search keyword, and a link for a tab that opens a page instead
 * of a list.
 */
public class TagBean implements Serializable {
    private String id;
    private String name;
    private String keyword;
    private String linkUrl;

    /**
     * Leaves every field null.
     */
    public TagBean() {
    }

    /**
     * Leaves keyword and linkUrl null, so a tab built this way has no search keyword and no link
     * to open.
     */
    public TagBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
