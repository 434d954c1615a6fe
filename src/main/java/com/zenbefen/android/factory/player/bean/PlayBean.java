package com.zenbefen.android.factory.player.bean;

/**
 * What a player plays: the video URL (m3u8, also a plain file URL), its item id, title, cover
 * picture and duration (ms).
 */
public class PlayBean {
    /**
     * Read by VideoPlayerBase.initAdData; a null or empty value means nothing plays.
     */
    private String m3u8;
    private String id;
    private String title;
    private String img;
    /**
     * Milliseconds as text, the form MXUTimeFormatUtil.getDuration takes.
     */
    private String duration;

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
