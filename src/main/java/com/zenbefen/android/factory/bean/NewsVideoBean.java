/*
 * Holds one list entry as thirty-three private fields behind accessors that only read or assign.
 * It implements Serializable, so an entry can be passed through a Java object stream. Most fields
 * have both a getter and a setter, but content_url, ad and response can only be read here, and
 * source, bundle_id, author, comment_num, click_num and child_datas can only be set. Strings and
 * references start null, and ad starts false.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list item: a video or news entry with its column, author and picture.
 */
public class NewsVideoBean implements Serializable {
    /**
     * With no serialVersionUID declared, Java derives one from the class shape. Adding or removing
     * a field therefore changes it, and entries serialized earlier then fail to deserialize with
     * InvalidClassException.
     */
    private String id;
    private String title;
    private String brief;
    private String column_id;
    private String column_name;
    private String module_id;
    private String content_fromid;
    /**
     * setPublish_time and setPublish_time_stamp write different fields, so updating one leaves the
     * other unchanged and the two may disagree.
     */
    private String publish_time;
    private String outlink;
    private String imgUrl;
    private String create_user;
    private String user_id;
    /**
     * Text, so Integer.parseInt on a null or non-numeric value throws NumberFormatException; a
     * reader must guard before doing arithmetic, e.g. "90" parses to 90.
     */
    private String duration;
    private String org_name;
    private String gender;
    private String tag;
    private String catlog_content_url;
    private String avatar;
    private String content_id;
    private String cssid;
    private String time_bar;
    private String publish_time_stamp;
    private String video;
    private String rowattr_title;
    private String source;
    private String bundle_id;
    private String author;
    private String comment_num;
    private String click_num;
    /**
     * The setter stores the caller's list reference itself, so later changes the caller makes to
     * that list show through this object. Java serialization also writes the list's elements, and
     * as Strings they serialize without error.
     */
    private List<String> child_datas;
    private String content_url;
    /**
     * A primitive boolean with a getter but no setter, so isAd returns false unless the field is
     * filled by means other than the accessors.
     */
    private boolean ad;
    /**
     * Typed Object, so serializing the entry succeeds only if the object held here at runtime is
     * null or itself Serializable; otherwise writeObject throws NotSerializableException.
     */
    private Object response;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCatlog_content_url() {
        return catlog_content_url;
    }

    public void setCatlog_content_url(String catlog_content_url) {
        this.catlog_content_url = catlog_content_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getTime_bar() {
        return time_bar;
    }

    public void setTime_bar(String time_bar) {
        this.time_bar = time_bar;
    }

    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getRowattr_title() {
        return rowattr_title;
    }

    public void setRowattr_title(String rowattr_title) {
        this.rowattr_title = rowattr_title;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    /**
     * No setter exists for content_url, so through the accessors alone this returns null.
     */
    public String getContent_url() {
        return content_url;
    }

    public boolean isAd() {
        return ad;
    }

    public Object getResponse() {
        return response;
    }
}
