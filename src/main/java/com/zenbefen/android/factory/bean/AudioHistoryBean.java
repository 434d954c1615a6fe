package com.zenbefen.android.factory.bean;

/**
 * FinalDb row of the audio history: the played audio's id, and whether it was a live stream.
 */
public class AudioHistoryBean {
    /**
     * The row key; no accessor here reads it.
     */
    private int id;
    private String audioid;
    private boolean liveAudio;

    public String getAudioid() {
        return audioid;
    }

    public boolean isLiveAudio() {
        return liveAudio;
    }
}
