package com.zenbefen.android.factory.bean;

/**
 * The video of a list row, kept as the tag of the row's picture: the video URL and the row's item
 * position.
 */
public class ListVideoBean {
    private String url;
    /**
     * The item's position in the list, carried on the picture's tag with the URL.
     */
    private int position;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
