/*
 * Holds one watched item as seventeen private fields, each with a matching getter and setter that
 * only read or assign it, so a value reads back exactly as it was last set. Nothing is checked,
 * computed or copied along the way. Sixteen fields are String and start null; save_time is a
 * primitive long and starts at 0.
 */
package com.zenbefen.android.factory.bean;

/**
 * FinalDb row of the watch history: a played or opened video with its picture, column, author
 * and link. The item id is the key, so watching an item again replaces its row; save_time orders
 * the history.
 */
public class NewsDetailBrowseHistoryBean {
    /**
     * No equals or hashCode override exists, so two instances with the same id stay distinct in
     * Java collections; any de-duplication by id must compare getId values instead.
     */
    private String id;
    private String tag;
    private String column_name;
    /**
     * Held as text rather than a number, so a reader that does arithmetic must parse it and handle
     * null or non-numeric input itself.
     */
    private String duration;
    private String video_url;
    private String title;
    private String content_fromid;
    private String module_id;
    private String outlink;
    private String content_id;
    private String indexpic;
    /**
     * Stored exactly as given; the setter neither trims nor validates the URL, so an empty or
     * relative value passes through unchanged.
     */
    private String catlog_content_url;
    private String create_user;
    private String org_name;
    private String gender;
    private String avatar;
    /**
     * A primitive long, so it can never be null: a row whose setter was never called holds 0,
     * which sorts before every positive time.
     */
    private long save_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getCatlog_content_url() {
        return catlog_content_url;
    }

    public void setCatlog_content_url(String catlog_content_url) {
        this.catlog_content_url = catlog_content_url;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getSave_time() {
        return save_time;
    }

    /**
     * Accepts any long, zero and negatives included; no range check is made.
     */
    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }
}
