/*
 * Lists browse-history entries stored in the local database and lets the user play a video in a
 * floating player over the list, or clear the whole history. The history is read once in onCreate,
 * with paging and pull-refresh turned off, and a clear menu item is added only when entries exist.
 * initVideoView inserts a FrameLayout into layout_4 to host the player. A tap on a video goes
 * through imgListener, which creates or resets a single shared VideoPlayerOfRecyclerView and wires
 * its scroll and header-move listeners into the list. setListener forwards RecyclerView scroll
 * events to that player once it exists. The lifecycle, rotation and back-key handlers pass state
 * on to the player and hide the list and action bar in landscape.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.UserCenter14VideoHistoryAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.NewsDetailBrowseHistoryBean;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.NewsDetailBrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModUserCenterStyle14VideoHistoryActivity extends BaseSimpleActivity {
    /**
     * This id links the clear menu item across addMenu, onMenuClick and removeMenu, so it must not
     * collide with other menu ids on this action bar.
     */
    private final int MENU_CLEAR = 110;
    private RecyclerViewLayout recyclerViewLayout;
    private ArrayList<NewsDetailBrowseHistoryBean> videoHistoryList;
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private RecyclerHeaderMoveListener headerMoveListener;
    /**
     * Container for the floating player, created in initVideoView and handed to the player through
     * setParams on each tap.
     */
    private ViewGroup parent;
    private UserCenter14VideoHistoryAdapter adapter;


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.usercenter14_video_history_tv));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        initRecyclerViewLayout();
        //视频初始化
        initVideoView();
        // Must run after initRecyclerViewLayout, because it attaches the scroll listener to the
        // RecyclerView that method creates.
        setListener();
    }

    public void initRecyclerViewLayout() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000"));
        adapter = new UserCenter14VideoHistoryAdapter(mContext, sign);
        // imgListener is a field initializer, so it is already set when onCreate runs and the
        // adapter never receives null.
        adapter.setVideoPlayListener(imgListener);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.showLoading();
        // The history is read only here, so entries added while this activity stays alive show up
        // only after it is recreated.
        videoHistoryList = (ArrayList) NewsDetailBrowseHistoryDBUtil.getList(fdb);
        if (videoHistoryList != null && videoHistoryList.size() > 0) {
            TextView menuView = Util.getNewTextView(mContext);
            menuView.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
            menuView.setText(ResourceUtils.getString(R.string.usercenter14_video_history_clear));
            menuView.setGravity(Gravity.CENTER);
            // The clear item is added only when there is something to clear; an empty history gets
            // no menu item.
            actionBar.addMenu(MENU_CLEAR, menuView);
            adapter.appendData(videoHistoryList);
            recyclerViewLayout.showData(true);
        } else {
            recyclerViewLayout.showEmpty();
        }
        recyclerViewLayout.setPullLoadEnable(false);
        recyclerViewLayout.setPullRefreshEnable(false);
        // Paging and refresh are both disabled because the whole history is already in the
        // adapter.
        recyclerViewLayout.getxRefreshRecycleView().setMoveFootWhenDisablePullLoadMore(false);
        setContentView(recyclerViewLayout);
    }

    private void initVideoView() {
        try {
            parent = new FrameLayout(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            parent.setLayoutParams(layoutParams);
            // Index 1 makes the player container the second child of layout_4; any exception is
            // only printed.
            layout_4.addView(parent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case MENU_CLEAR:
                showDialog();
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    private void setListener() {
        recyclerViewLayout.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Until the first video tap, the player and its scroll listener are both null, so
                // scroll events are ignored.
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }

            }
        });
    }

    private void showDialog() {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle(ResourceUtils.getString(R.string.usercenter14_video_history_clear_title));
        // The cancel button has no listener, so it only closes the dialog.
        dialog.addButton(ResourceUtils.getString(R.string.app_cancel), null);
        dialog.addButton(ResourceUtils.getString(R.string.app_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database is cleared before the adapter, and the menu item is removed, so the
                // list cannot be cleared again while it is empty.
                NewsDetailBrowseHistoryDBUtil.clear(fdb);
                adapter.clearData();
                adapter.notifyDataSetChanged();
                recyclerViewLayout.showEmpty();
                actionBar.removeMenu(MENU_CLEAR);
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // In portrait the player is torn down when the activity pauses; in landscape it is only
        // paused, so playback can resume through onResume.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        } else {
            if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
    }

    /**
     * An empty override, so the base class's behavior for this hook does not run on this screen.
     */
    @Override
    protected void left2Right() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The change is forwarded only when both the wrapper and its inner video player exist,
        // which happens after the first tap.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // Landscape hides the list and the action bar, and portrait shows them again.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(recyclerViewLayout, View.VISIBLE);
            Util.setVisibility(actionBar, View.VISIBLE);
        } else {
            Util.setVisibility(recyclerViewLayout, View.GONE);
            Util.setVisibility(actionBar, View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // In landscape, Back rotates the screen to portrait instead of leaving; in portrait it
        // finishes the activity. In either case the key is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                // The first tap creates the player; later taps destroy the current playback and
                // reuse the same object, so at most one video plays at a time.
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                // The player is sized to the tapped view's measured width and height.
                listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                listVideoPlayer.setParams(parent, (LinearLayoutManager) recyclerViewLayout.getRecyclerview().getLayoutManager());
                listVideoPlayer.setFragmentParent(tintManager, layout_4);
                listScrollListener = listVideoPlayer.getScrollListener();
                headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                // The list's header-move events are handed to the player so it can react to header
                // movement.
                recyclerViewLayout.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
                // The tapped view's tag must be a ListVideoBean; any other tag throws a
                // ClassCastException, which is caught and printed.
                listVideoPlayer.setPlayInfo((ListVideoBean) v.getTag(), sign);
                listVideoPlayer.startMoveFloatContainer(v, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen-capture grant is kept only on RESULT_OK and only if none is stored yet; the
        // "screenpermission" preference is then set to true.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == RESULT_OK && Variable.CAPTUREINTENT == null) {
            Variable.CAPTUREINTENT = data;
            Variable.CAPTURERESULT = resultCode;
            mSharedPreferenceService.put("screenpermission", true);
        }
    }
}
