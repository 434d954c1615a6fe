package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * An account bound to a user: type "shouji" (mobile), "email", "qq", "sina" or "weixin", its id
 * (number, address or open id) and names; is_resetpassword_verifycode "1" asks for an image code
 * before a password-reset SMS.
 */
public class BindPlatBean implements Serializable {
    private String type;
    /**
     * Read by type: a number for shouji, an address for email, an open id otherwise.
     */
    private String platform_id;
    private String third_name;
    private String nick_name;
    /**
     * Kept as text; compare it with "1".
     */
    private String is_resetpassword_verifycode;

    public String getType() {
        return type;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public String getThird_name() {
        return third_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getIs_resetpassword_verifycode() {
        return is_resetpassword_verifycode;
    }
}
