package com.zenbefen.android.factory.service;

/**
 * State of the audio player: whether audio is playing and the link of its page. This app has no
 * audio player, so nothing is ever playing.
 */
public class AudioService {
    /**
     * Both fields start at Java's defaults, false and null.
     */
    public static boolean playing;
    public static String outLink;
}
