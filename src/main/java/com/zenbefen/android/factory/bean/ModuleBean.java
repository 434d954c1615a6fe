/*
 * Holds one module or menu row as nine text fields with plain getters and setters; nothing is
 * checked or converted, and each field is null until set. Being Serializable, it can go whole into
 * an Intent or Bundle extra.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One module of the app config, or one row of the user-centre menu.
 */
public class ModuleBean implements Serializable {
    private String sign;
    private String name;
    private String ui;
    /**
     * is_open, status and is_space are flags held as text, so they are tested by comparing
     * strings, and an unset one is null rather than false.
     */
    private String is_open;
    private String status;
    private String is_space;
    private String icon;
    private String module_id;
    /**
     * Plain text; nothing here checks that it is a valid link.
     */
    private String url;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUi() {
        return ui;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_space() {
        return is_space;
    }

    public void setIs_space(String is_space) {
        this.is_space = is_space;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
