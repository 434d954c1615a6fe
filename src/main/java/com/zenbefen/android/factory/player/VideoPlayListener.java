package com.zenbefen.android.factory.player;

/**
 * The screen that holds a VideoPlayerBase: told what the player does and what the user asks of it.
 */
public interface VideoPlayListener {
    /**
     * The player starts to load this video URL.
     */
    void loadVideoUrl(String videoUrl);

    /**
     * This and the following methods carry the user's requests from the player controls, which the
     * screen carries out.
     */
    void fullScreen();

    void share();

    void comment();

    void back();
}
