package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * An extra field of a user's profile that the server defines: its label (name), its type ("text",
 * or a picture), its value, and the parameter name (field) under which a new value is saved.
 */
public class ExtentionBean implements Serializable {
    private String name;
    private String type;
    private String value;
    /**
     * The parameter name for saving, apart from name, which is only shown.
     */
    private String field;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * The only setter: after an edit the value changes, but label, type and field do not.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getField() {
        return field;
    }
}
