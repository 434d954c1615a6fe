package com.zenbefen.android.factory.bean;

/**
 * An image code: the picture's URL and the session id that the typed code is sent with.
 */
public class GraphCodeBean {
    private String img;
    /**
     * Sent back with the typed code so the server matches it to this picture.
     */
    private String session_id;

    public String getImg() {
        return img;
    }

    public String getSession_id() {
        return session_id;
    }
}
