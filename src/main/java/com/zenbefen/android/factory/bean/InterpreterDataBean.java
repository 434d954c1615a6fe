/*
 * Holds one feed entry as plain fields. Each setter stores its value as given and each getter
 * returns it, with no checks or conversion. Every field starts null until its setter runs, so a
 * reader must allow for null from any getter. Times, durations and the read flag are all kept as
 * text.
 */
package com.zenbefen.android.factory.bean;

/**
 * One work in the followed translators' feed: the entry's id and read state, the translator
 * (name, gender in user_lable, organisation in user_level, avatar, page link catlog_content_url) and
 * the work (rid, module_id, title in content, column, time, cover, video, label, duration).
 */
public class InterpreterDataBean {
    /**
     * Id of this feed entry, kept apart from rid, which names the work the entry points to.
     */
    private String id;
    private String rid;
    private String name;
    private String user_lable;
    private String user_level;
    private String catlog_content_url;
    /**
     * A String, not a boolean, so a reader compares it as text; null means it was never set.
     */
    private String is_read;
    private String avater;
    private String content;
    private String video_category;
    private String module_id;
    /**
     * Kept as text as set, so any sort by time or age needs a parse first, and that parse can fail
     * on null or an odd format.
     */
    private String create_time;
    private String video_url;
    private String video_lable;
    /**
     * Duration as text; parse it before adding or comparing durations.
     */
    private String videotime;
    /**
     * Null until setIndexPicBean runs; unlike the other fields it is an object, so the cover's url
     * and size are read through it.
     */
    private IndexPicBean indexPicBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_lable() {
        return user_lable;
    }

    public void setUser_lable(String user_lable) {
        this.user_lable = user_lable;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getCatlog_content_url() {
        return catlog_content_url;
    }

    public void setCatlog_content_url(String catlog_content_url) {
        this.catlog_content_url = catlog_content_url;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideo_category() {
        return video_category;
    }

    public void setVideo_category(String video_category) {
        this.video_category = video_category;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_lable() {
        return video_lable;
    }

    public void setVideo_lable(String video_lable) {
        this.video_lable = video_lable;
    }

    public String getVideotime() {
        return videotime;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public IndexPicBean getIndexPicBean() {
        return indexPicBean;
    }

    /**
     * Stores the reference, not a copy, so later changes to that IndexPicBean show here too.
     */
    public void setIndexPicBean(IndexPicBean indexPicBean) {
        this.indexPicBean = indexPicBean;
    }
}
