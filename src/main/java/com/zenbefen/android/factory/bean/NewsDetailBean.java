package com.zenbefen.android.factory.bean;

/**
 * A news article as the detail reply gives it: its texts (content is HTML), its column, its
 * cover and web link, the ids of its module and the count of its comments.
 */
public class NewsDetailBean {
    private String id;
    private String title;
    private String brief;
    /**
     * HTML, to be shown as a page, not as plain text.
     */
    private String content;
    private String source;
    private String publish_time;
    private String column_id;
    private String column_name;
    /**
     * title, indexpic, content_url, module_id, content_fromid and publish_time match the fields of
     * BrowseHistoryBean.
     */
    private String indexpic;
    private String content_url;
    /**
     * A count as text; parse before adding to it.
     */
    private String comment_num;
    private String bundle_id;
    private String module_id;
    private String content_fromid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getColumn_id() {
        return column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }
}
