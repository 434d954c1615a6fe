package com.zenbefen.android.factory.list.recycler;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.util.ui.SystemBarTintManager;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * Plays a list row's video in place: a VideoView (Android's own player) in a frame laid over the
 * row's picture, inside the list's host view (setParams). The frame follows the list while it
 * scrolls or is pulled down, and the play ends when the row leaves the list. Turned to landscape
 * it plays full screen (see onConfigurationChanged). One play at a time: the caller ends it with
 * onDestroy() and sets the player up again for the next row.
 */
public class VideoPlayerOfRecyclerView {

    /**
     * The list's scroll events, which the caller passes on to the player.
     */
    public interface IListScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    private FrameLayout floatContainer;
    private VideoView videoView;
    private ViewGroup parent;
    private ViewGroup root;
    private String sign;
    private View anchor;
    private ListVideoBean playInfo;
    private int left, top, pullOffset;
    private boolean paused;

    /**
     * Makes the player frame, width x height px (the row picture's size), black until the video
     * shows.
     */
    public void initVideoView(Context context, Map<String, String> moduleData, int width, int height) {
        floatContainer = new FrameLayout(context);
        floatContainer.setBackgroundColor(Color.BLACK);
        // The host set in setParams must be a FrameLayout, because place() casts the frame's
        // params to FrameLayout.LayoutParams.
        floatContainer.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        videoView = new VideoView(context);
        floatContainer.addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Resets the state of an earlier play for this new frame.
        paused = false;
        pullOffset = 0;
    }

    /**
     * The view that holds the player frame, laid over the list from its top left. The list's
     * layout manager is not needed: the frame follows the list's scroll offsets.
     */
    public void setParams(ViewGroup parent, LinearLayoutManager layoutManager) {
        this.parent = parent;
    }

    /**
     * The screen's status-bar tint (not needed: the screen keeps its status bar) and root view,
     * which the player fills in full screen.
     */
    public void setFragmentParent(SystemBarTintManager tintManager, ViewGroup root) {
        this.root = root;
    }

    /**
     * The video to play, and the module's sign that the full-screen events are posted under.
     */
    public void setPlayInfo(ListVideoBean bean, String sign) {
        playInfo = bean;
        this.sign = sign;
    }

    /**
     * Lays the player frame over the view (the row's picture) and, with play, starts the video.
     */
    public void startMoveFloatContainer(View view, boolean play) {
        anchor = view;
        int[] at = new int[2];
        int[] base = new int[2];
        view.getLocationInWindow(at);
        parent.getLocationInWindow(base);
        // Both positions are in window coordinates, so the difference is the row's offset inside
        // the host.
        left = at[0] - base[0];
        top = at[1] - base[1];
        // The frame is added only once; later calls just move it.
        if (floatContainer.getParent() == null) {
            parent.addView(floatContainer);
        }
        place();
        if (play) {
            // setPlayInfo must come before a call with play. After onDestroy, initVideoView must
            // run again before this, since the frame and view are then null.
            videoView.setVideoURI(Uri.parse(playInfo.getUrl()));
            videoView.start();
        }
    }

    public IListScrollListener getScrollListener() {
        return new IListScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            /**
             * Moves the frame with the list; ends the play once the row is out of the list.
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // After onDestroy, scroll events are ignored until a new frame is made.
                if (floatContainer == null) {
                    return;
                }
                // When the list scrolls by dy, its rows move up by dy, so the frame's top follows.
                top -= dy;
                int[] list = new int[2];
                int[] base = new int[2];
                recyclerView.getLocationInWindow(list);
                parent.getLocationInWindow(base);
                int listTop = list[1] - base[1];
                // The play ends only once the frame is wholly outside the list's band. Example: a
                // frame 200px high with listTop 50 ends when top <= -150. A frame that is partly
                // visible keeps playing.
                if (top + floatContainer.getLayoutParams().height <= listTop || top >= listTop + recyclerView.getHeight()) {
                    onDestroy();
                } else {
                    place();
                }
            }
        };
    }

    /**
     * Keeps the frame over its row while the list is pulled down to refresh.
     */
    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return new RecyclerHeaderMoveListener() {
            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
                // The offset is stored even without a frame, so the next placement already
                // includes the pull.
                pullOffset = offsetY;
                if (floatContainer != null) {
                    place();
                }
            }
        };
    }

    /**
     * The playing VideoView, or null when no play runs.
     */
    public VideoView getVideoPlayer() {
        return videoView;
    }

    public void onResume() {
        // Only a play that onPause stopped is resumed.
        if (videoView != null && paused) {
            paused = false;
            videoView.start();
        }
    }

    public void onPause() {
        if (videoView != null) {
            paused = true;
            videoView.pause();
        }
    }

    public void onStop() {
        onPause();
    }

    /**
     * Ends the play and takes the frame off the list.
     */
    public void onDestroy() {
        if (videoView != null) {
            // Clearing the field makes later pause, resume and getVideoPlayer calls see no play.
            videoView.stopPlayback();
            videoView = null;
        }
        if (floatContainer != null && floatContainer.getParent() != null) {
            ((ViewGroup) floatContainer.getParent()).removeView(floatContainer);
        }
        floatContainer = null;
    }

    /**
     * Turned to landscape, the frame moves to the root view and fills it (full screen); turned
     * back, it returns over its row. The event "video_play_action" under the sign tells the module:
     * 2 in full screen (the module hides its bars), 1 back.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        final boolean full = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && root != null;
        if (floatContainer != null) {
            ((ViewGroup) floatContainer.getParent()).removeView(floatContainer);
            if (full) {
                root.addView(floatContainer, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // It is re-added with the row's current size and zero margins. The posted step
                // below puts it back over the row once the rotated layout has run.
                parent.addView(floatContainer, new FrameLayout.LayoutParams(anchor.getWidth(), anchor.getHeight()));
            }
        }
        // Posted on every rotation, even when no play runs.
        EventUtil.getInstance().post(sign, "video_play_action", full ? 2 : 1);
        // startMoveFloatContainer must have run before, because anchor is used without a check.
        // Posting waits for the new layout so the row's position is current.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (floatContainer != null && !full) {
                    startMoveFloatContainer(anchor, false);
                }
            }
        });
    }

    private void place() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) floatContainer.getLayoutParams();
        lp.leftMargin = left;
        // The pull is added here rather than into top, so scroll and pull offsets do not add up
        // over repeated pulls.
        lp.topMargin = top + pullOffset;
        floatContainer.setLayoutParams(lp);
    }
}
