package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server's member replies give it (id, names, avatar, mobile, e-mail, session
 * token, bind flags "1"/"0" and the bound platforms; a member reply adds the organisation, sex,
 * member type, author id and the profile: birthday, real name, ID number, signature, unit,
 * address), or a row of the sign-in platform list
 * (mark "qq", "sina" or "weixin", and name).
 */
public class UserBean implements Serializable {
    /**
     * This bean uses default Java serialization with no serialVersionUID, so adding or removing a
     * field changes the stream id. Older serialized copies then no longer read back.
     */
    private String member_id;
    private String member_name;
    private String nick_name;
    private String name;
    private String avatar;
    private String mobile;
    private String email;
    /**
     * The session token is an ordinary field, so serializing the bean, for example into an Intent
     * extra, writes the token too.
     */
    private String access_token;
    /**
     * The bind flags are the text "1" or "0". Test them as "1".equals(flag) so that a null flag
     * reads as not bound.
     */
    private String is_bind_mobile;
    private String is_bind_email;
    private String mark;
    private String org_name;
    private String sex;
    private String type;
    private String auth_id;
    private String birthday;
    private String brief;
    private String identification;
    private String unit;
    private String address;
    private String copywriting_credit;
    /**
     * Both lists are serialized with the bean. The list instances and their BindPlatBean and
     * ExtentionBean items must be Serializable or null, or writeObject throws
     * NotSerializableException.
     */
    private List<BindPlatBean> bindPlats;
    private List<ExtentionBean> extentionBeanList;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * The real name.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * The birthday as "year-month-day", e.g. "1990-5-12".
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The signature.
     */
    public String getBrief() {
        return brief;
    }

    /**
     * The ID card number.
     */
    public String getIdentification() {
        return identification;
    }

    /**
     * The unit (organisation / position) of a member of type "1".
     */
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The points the last profile change earned, when the server gives points for it.
     */
    public String getCopywriting_credit() {
        return copywriting_credit;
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

    /**
     * The profile's extra fields, when the server defines any.
     */
    public List<ExtentionBean> getExtentionBeanList() {
        return extentionBeanList;
    }
}
