package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/**
 * The video player of a page: Android's VideoView, as the list player VideoPlayerOfRecyclerView
 * plays through, with Android's MediaController (play, pause, seek) and the program name along
 * the top. In portrait it has the size that setVideoLayoutBaseData gives; in landscape it fills
 * its holder, which the screen makes full screen.
 */
public class VideoPlayerBase extends FrameLayout {
    private final VideoView videoView;
    private final TextView programName;
    private VideoPlayListener listener;
    private PlayBean playBean;
    /**
     * Until setVideoLayoutBaseData runs, the portrait size fills the holder just as landscape
     * does.
     */
    private int portraitWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int portraitHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public VideoPlayerBase(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        // Added first, so the program name, added after it, draws on top of the video.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        programName = new TextView(context);
        programName.setTextColor(Color.WHITE);
        // One line keeps the name bar the same height whatever the name's length.
        programName.setSingleLine();
        // Clear of the page's back and more buttons at the top corners.
        programName.setPadding(SizeUtils.dp2px(48), SizeUtils.dp2px(12), SizeUtils.dp2px(48), 0);
        addView(programName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setOnVideoPlayListener(VideoPlayListener listener) {
        this.listener = listener;
    }

    /**
     * The module (sign, data) the player plays for and its portrait size, width x height px, on a
     * screen screenWidth px wide.
     */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> moduleData, int width, int height, int screenWidth) {
        // Only the size is kept; sign, moduleData and screenWidth are not read. The new size
        // applies at the next onOrientationPortrait, not at once.
        portraitWidth = width;
        portraitHeight = height;
        return this;
    }

    /**
     * Whether the screen keeps its own action bar over the player; the player draws no bar of its
     * own, so either way it changes nothing.
     */
    public VideoPlayerBase setHasFixedActionBar(boolean fixed) {
        return this;
    }

    /**
     * Whether the player turns the screen by itself; it never does, the screen turns with the
     * device.
     */
    public void setAutoRoate(boolean autoRotate) {
    }

    public void onOrientationPortrait() {
        resize(portraitWidth, portraitHeight);
    }

    /**
     * Filling the holder is all the player does; making the screen full screen is up to the
     * caller.
     */
    public void onOrientationLandscape() {
        resize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Sets the size in the layout params the holder gave, or in new ones before it is added.
     */
    private void resize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        // Setting the params again makes the view ask for a new layout; changing the fields alone
        // does not.
        setLayoutParams(params);
    }

    public void setPlayBean(PlayBean playBean) {
        this.playBean = playBean;
    }

    /**
     * Plays the bean's video, after the ad when one is given (the app has none: ad is null).
     */
    public void initAdData(Object ad, PlayBean playBean) {
        this.playBean = playBean;
        // With no bean or no URL, nothing plays and the listener is not told.
        if (playBean == null || Util.isEmpty(playBean.getM3u8())) {
            return;
        }
        videoView.setVideoURI(Uri.parse(playBean.getM3u8()));
        // start() may come before the video is prepared; VideoView begins playing once it is
        // ready.
        videoView.start();
        if (listener != null) {
            // The listener hears the URL only after playback has been asked for.
            listener.loadVideoUrl(playBean.getM3u8());
        }
    }

    public void setProgramName(String name) {
        programName.setText(name);
    }

    public void onPause() {
        videoView.pause();
    }

    /**
     * Stopping only pauses, as onPause does; only onDestroy releases the player.
     */
    public void onStop() {
        videoView.pause();
    }

    public void onDestroy() {
        // After this the view plays nothing until it is given a new URI.
        videoView.stopPlayback();
    }
}
