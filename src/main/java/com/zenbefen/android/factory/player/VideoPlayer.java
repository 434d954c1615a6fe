package com.zenbefen.android.factory.player;

import android.content.Context;

/**
 * Makes the app's video players.
 */
public class VideoPlayer {

    /**
     * A new page player. The flag names the kind of player; the app asks only for the page player
     * (false), the one kind there is.
     */
    public static VideoPlayerBase createVideoPlayer(Context context, boolean flag) {
        // The flag is not read: every call gets the same page player.
        return new VideoPlayerBase(context);
    }
}
