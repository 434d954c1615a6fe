package com.zenbefen.android.factory.bean;

/**
 * One official message of the follows module: its id, the id (rid) and module of the content it
 * links to or its link (content_url), the sender's name and avatar, the text, the time and whether
 * it is read (is_read "1").
 */
public class OfficicalBean {
    /**
     * id names the message itself and rid names the linked content. They are different ids and are
     * not interchangeable.
     */
    private String id;
    private String rid;
    private String content;
    private String official_name;
    /**
     * The time is kept as text in whatever format the reply gives.
     */
    private String time;
    /**
     * is_read is text. Test it as "1".equals(is_read) so that a null value counts as unread.
     */
    private String is_read;
    private String content_url;
    private String module_id;
    private String avatar;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOfficial_name() {
        return official_name;
    }

    public void setOfficial_name(String official_name) {
        this.official_name = official_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
