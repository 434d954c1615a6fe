package com.zenbefen.android.factory.bean;

/**
 * FinalDb row marking a list item as read: the item's module and id.
 */
public class ReadedBean {
    /**
     * This is the row's own key, left at 0 here. The read item is identified by module_id and
     * content_id.
     */
    private int id;
    private String module_id;
    private String content_id;

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }
}
