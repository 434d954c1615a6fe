package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server's member replies give it (id, names, avatar, mobile, e-mail, session
 * token, bind flags "1"/"0" and the bound platforms; a member reply adds the organisation, sex,
 * member type and author id), or a row of the sign-in platform list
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
    private String org_name;
    private String sex;
    private String type;
    private String auth_id;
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

    public String getOrg_name() {
        return org_name;
    }

    /**
     * The sex as the app shows it (R.string.user_male or user_female).
     */
    public String getSex() {
        return sex;
    }

    public String getType() {
        return type;
    }

    /**
     * The author (translator) id of the user, when the user is one; it becomes
     * Variable.SETTING_AUTH_ID.
     */
    public String getAuth_id() {
        return auth_id;
    }

    public List<BindPlatBean> getBindPlats() {
        return bindPlats;
    }

    public void setBindPlats(List<BindPlatBean> bindPlats) {
        this.bindPlats = bindPlats;
    }
}
