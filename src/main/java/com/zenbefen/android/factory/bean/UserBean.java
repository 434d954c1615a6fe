package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server's member replies give it (id, names, avatar, mobile, e-mail, session
 * token, bind flags "1"/"0" and the bound platforms), or a row of the sign-in platform list
 * (mark "qq", "sina" or "weixin", and name).
 */
public class UserBean implements Serializable {
    private String member_id;
    private String member_name;
    private String nick_name;
    private String name;
    private String avatar;
    private String mobile;
    private String email;
    private String access_token;
    private String is_bind_mobile;
    private String is_bind_email;
    private String mark;
    private List<BindPlatBean> bindPlats;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public String getIs_bind_email() {
        return is_bind_email;
    }

    public String getMark() {
        return mark;
    }

    public List<BindPlatBean> getBindPlats() {
        return bindPlats;
    }

    public void setBindPlats(List<BindPlatBean> bindPlats) {
        this.bindPlats = bindPlats;
    }
}
