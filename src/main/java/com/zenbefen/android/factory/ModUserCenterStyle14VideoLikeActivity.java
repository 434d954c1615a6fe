/*
 * Shows the user's liked videos in a pull-to-refresh list and plays a tapped video in a floating
 * player above the list. onLoadMore builds a paged request URL. On the first display it shows
 * cached rows from fdb, then asks the network and either replaces or appends rows. Only valid
 * refresh responses are written back to the cache. The adapter's click listener creates or resets
 * one shared VideoPlayerOfRecyclerView, and setListener forwards the list's scroll events to it.
 * Lifecycle and orientation handlers release the player in portrait but only pause or resume it in
 * landscape, where the list and action bar are hidden.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.UserCenter14VideoLikeAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.UserCenter14VideoBean;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.UserCenter14JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModUserCenterStyle14VideoLikeActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private RecyclerViewLayout recyclerViewLayout;
    private UserCenter14VideoLikeAdapter adapter;

    private ArrayList<UserCenter14VideoBean> likeVideoList;
    private int offset;

    /**
     * Null until the first tap; imgListener then creates it once and reuses it for every later
     * tap.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * Taken from the player on each tap; the scroll forwarding in setListener does nothing while
     * it is null.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private RecyclerHeaderMoveListener headerMoveListener;
    /**
     * Container for the floating player, added to layout_4 by initVideoView and passed to the
     * player through setParams.
     */
    private ViewGroup parent;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.usercenter14_zan_video_tv));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is dropped because the recycler layout sets its own colour in
        // initRecyclerViewLayout.
        getWindow().setBackgroundDrawable(null);
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(this);
        }

        initRecyclerViewLayout();
        initVideoView();
        setListener();

    }

    private void initRecyclerViewLayout() {
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        // The colour comes from module configuration keys, with #000000 as the final default.
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000"));
        adapter = new UserCenter14VideoLikeAdapter(mContext, sign);
        // imgListener is initialised where it is declared, so it is already non-null when the
        // adapter receives it here.
        adapter.setVideoPlayListener(imgListener);
        recyclerViewLayout.setAdapter(adapter);
        // Registering this activity makes onLoadMore the single entry point for both refresh and
        // paging.
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        recyclerViewLayout.getxRefreshRecycleView().setMoveFootWhenDisablePullLoadMore(false);
        setContentView(recyclerViewLayout);
    }

    private void initVideoView() {
        parent = new FrameLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(layoutParams);
        // Index 1 places the player container at that position among layout_4's children.
        layout_4.addView(parent, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In portrait every resume starts a refresh of the list. In landscape the list is hidden,
        // so only the player is resumed and nothing is reloaded.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerViewLayout.startRefresh();
        } else {
            if (listVideoPlayer != null) {
                listVideoPlayer.onResume();
            }
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // This local shadows the field. When paging, the offset equals the number of rows already
        // shown, so with 20 rows loaded the next request asks from offset 20; a refresh always
        // asks from 0.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();

        // A refresh replaces the rows the floating player is attached to, so any playing video is
        // torn down first.
        if (isRefresh) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        }

        // The same URL string is both the request and the cache key, so a refresh URL always has
        // offset=0 and matches the key saved below.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/my_like_video") + "&self=1&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + "&id=" + Variable.SETTING_USER_ID;
        // The cache is read only on a refresh while the list is still empty, which shows stored
        // rows at once until the network answer arrives.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
            if (bean != null) {
                String data = bean.getData();
                if (!Util.isEmpty(data)) {
                    ArrayList<UserCenter14VideoBean> saveBeans = UserCenter14JsonUtil.getLikeVideoList(data);
                    if (saveBeans != null && saveBeans.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(saveBeans);
                        if (adapter.getAdapterItemCount() > 0) {
                            recyclerViewLayout.showData(true);
                        }
                    }
                }
            }
        }

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {

                try {
                    boolean valid = ValidateHelper.isValidData(mActivity, response, false);
                    // Only valid first-page responses are cached, under the refresh URL. This
                    // matches the lookup key used above.
                    if (isRefresh && valid) {
                        Util.save(fdb, DBDetailBean.class, response, url);
                    }
                    if (!valid) {
                        // On an invalid refresh the rows are cleared, so finally shows the empty
                        // state. An invalid page instead shows a "no more data" toast and turns
                        // paging off.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), CustomToast.NORMAL);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                        // Returning here still runs the finally block, which picks the visible
                        // state.
                        return;
                    }

                    likeVideoList = UserCenter14JsonUtil.getLikeVideoList(response);
                    if (likeVideoList != null && likeVideoList.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(likeVideoList);
                        // Paging stays enabled only after a full page. If DEFAULT_COUNT were 10, a
                        // reply of 10 rows keeps it on and a reply of 7 turns it off.
                        recyclerViewLayout.setPullLoadEnable(likeVideoList.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        // An empty valid list on a refresh leaves the current rows untouched; only
                        // paging shows the toast.
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), CustomToast.NORMAL);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the early return and exceptions, choosing the
                    // data view when any row exists and the empty view otherwise.
                    if (adapter.getAdapterItemCount() > 0) {
                        recyclerViewLayout.showData(true);
                    } else {
                        recyclerViewLayout.showEmpty();
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request keeps the rows already on screen and shows the failure view
                // only when none exist. Paging is turned off in both cases.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                } else {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                // The network toast appears only when the device reports no connection.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, CustomToast.NETWORK);
                }
            }
        });

    }

    /**
     * Each tap reuses one player instance: an existing player is destroyed and then set up again
     * using the tapped view's measured size.
     */
    private OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                // The list's layout manager must be a LinearLayoutManager; any other type throws
                // here and is caught below.
                listVideoPlayer.setParams(parent, (LinearLayoutManager) recyclerViewLayout.getRecyclerview().getLayoutManager());
                listVideoPlayer.setFragmentParent(tintManager, layout_4);
                listScrollListener = listVideoPlayer.getScrollListener();
                headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                // Header drags of the refresh view are routed to the new player so it can follow
                // them.
                recyclerViewLayout.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
                // The tapped view's tag must hold a ListVideoBean; a wrong type throws
                // ClassCastException, which the catch below swallows.
                listVideoPlayer.setPlayInfo((ListVideoBean) v.getTag(), sign);
                listVideoPlayer.startMoveFloatContainer(v, true);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void setListener() {
        recyclerViewLayout.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Both checks are needed because the listener exists only after the first tap has
                // created the player.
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

    @Override
    public void onPause() {
        super.onPause();
        // 竖屏时释放播放器，横屏时仅暂停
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
        if (listVideoPlayer != null)
            listVideoPlayer.onDestroy();
    }

    @Override
    protected void left2Right() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The change is forwarded only when the player has actually created its inner video
        // player.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // Landscape hides the list and the action bar, leaving the player container visible.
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
        boolean isTrue = true;
        // Back in landscape rotates to portrait instead of leaving. Back in portrait finishes the
        // activity. In any other orientation the key is consumed with no action, because isTrue
        // stays true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            }
        } else {
            isTrue = super.onKeyDown(keyCode, event);
        }
        return isTrue;
    }

    /**
     * 请求屏幕权限回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION) {

            if (resultCode == RESULT_OK) {
                // Only the first granted screen-capture result is stored in the global Variable
                // fields and flagged in shared preferences. Later grants are ignored while
                // CAPTUREINTENT is set.
                if (Variable.CAPTUREINTENT == null) {
                    Variable.CAPTUREINTENT = data;
                    Variable.CAPTURERESULT = resultCode;
                    mSharedPreferenceService.put("screenpermission", true);
                }
            }
        }

    }
}
