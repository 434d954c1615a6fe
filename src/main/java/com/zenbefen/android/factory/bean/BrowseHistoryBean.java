package com.zenbefen.android.factory.bean;

/**
 * FinalDb row of the browse history: an opened list item with its picture, link and time. The
 * item id is the key, so opening an item again replaces its row.
 */
public class BrowseHistoryBean {
    /**
     * The key: saving with an id already stored replaces that row rather than adding one.
     */
    private String id;
    private String content_id;
    private String content_fromid;
    private String indexpic;
    private String outlink;
    private String module_id;
    private String title;
    private String publish_time;
    private String content_url;
    /**
     * A number, unlike publish_time, the item's own time, which keeps the reply's text.
     */
    private long save_time;

    public void setId(String id) {
        this.id = id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }
}
