/*
 * Holds one search result row as seventeen private fields, each with a plain getter and setter
 * that only read or assign. The row's kind is the int viewType, and every other field is a String
 * that starts null. Nothing ties the fields to viewType: any field can be set on either kind of
 * row, and the ones left unset stay null.
 */
package com.zenbefen.android.factory.bean;

/**
 * A row of the search module's results: a user (view type 0: name, follow state, avatar,
 * organisation, gender) or a video (view type 1: picture, title, column, label, duration, the
 * link fields and its author's name, organisation, gender and avatar).
 */
public class SearchResultBean {
    /**
     * A primitive int that starts at 0, so a row whose setViewType was never called reports 0. Any
     * int is accepted, so an adapter must handle values other than the ones it expects.
     */
    private int viewType;
    private String id;
    private String user_name;
    /**
     * Compared as text: "1".equals(getIs_con()) stays false for null, whereas calling equals on
     * the field itself throws NullPointerException before it is set.
     */
    private String is_con;
    private String avatar;
    private String org_name;
    private String gender;
    private String img_url;
    private String title;
    private String column_name;
    private String label;
    /**
     * Text, so any numeric use must parse it and handle null or non-numeric input.
     */
    private String duration;
    /**
     * relation_id and id are separate fields; setting one leaves the other unchanged, so a reader
     * must pick the one its row kind fills.
     */
    private String relation_id;
    private String content_fromid;
    private String module_id;
    private String outlink;
    private String catlog_content_url;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIs_con() {
        return is_con;
    }

    public void setIs_con(String is_con) {
        this.is_con = is_con;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getCatlog_content_url() {
        return catlog_content_url;
    }

    public void setCatlog_content_url(String catlog_content_url) {
        this.catlog_content_url = catlog_content_url;
    }
}
