/*
 * Holds one section as four plain fields; the setters store values as given, and every field
 * starts null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A section of the apps home: its title, kind (bundle_id), header link and items.
 */
public class LifeModuleBean implements Serializable {
    private String name;
    private String bundle_id;
    private String url;
    /**
     * Null until setNewsVideoBeans runs, unlike InterpreterBean's list, which starts empty, so a
     * reader checks for null before looping.
     */
    private ArrayList<NewsVideoBean> newsVideoBeans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<NewsVideoBean> getNewsVideoBeans() {
        return newsVideoBeans;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through the getter.
     */
    public void setNewsVideoBeans(ArrayList<NewsVideoBean> newsVideoBeans) {
        this.newsVideoBeans = newsVideoBeans;
    }
}
