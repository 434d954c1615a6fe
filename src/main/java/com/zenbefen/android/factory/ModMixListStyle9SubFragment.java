/*
 * Shows a list of video items from a content feed, with pull-to-refresh and paged loading, and
 * plays a tapped video in a floating player laid over the list. On a refresh with an empty list,
 * it first shows the cached copy of the response stored under the same request URL, then schedules
 * the network request after a delay. A fresh refresh response replaces the rows and the cache.
 * Tapping a video image builds or resets one shared VideoPlayerOfRecyclerView, feeds it the list's
 * scroll and header-move events, and saves the item to browse history. The lifecycle callbacks
 * pause, stop or destroy that player depending on the screen orientation.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.ModMixListStyle9Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.NewsDetailBrowseHistoryBean;
import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.mixutils.MixList9JsonUtil;
import com.zenbefen.android.factory.mixutils.ModMixListStyle9Helper;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.NewsDetailBrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.modmixliststyle9.R;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;

public class ModMixListStyle9SubFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    /**
     * id and column_id come from the arguments and are added to every request URL.
     */
    private String id, column_name, column_id;
    /**
     * Height in dp, applied as the list's bottom padding; it stays 0 when neither the arguments
     * nor the config give a value.
     */
    private int menuHight;
    private int currentIndex;
    private RecyclerViewLayout mRecyclerView;
    private ModMixListStyle9Adapter mAdapter;
    private ModMixListStyle9Helper mixHelper;
    /**
     * Full-size FrameLayout added to layout_4; it is handed to the video player as its container.
     */
    private ViewGroup parent;

    /**
     * The player and the two listeners taken from it stay null until the first video tap, so the
     * scroll and lifecycle code checks for null before using them.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private RecyclerHeaderMoveListener headerMoveListener;

    public ModMixListStyle9SubFragment() {
    }

    /**
     * The base class builds layout_4, and this method adds the player container on top of it. The
     * base class still gets layout_4 back as the fragment's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parent = new FrameLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(params);
        layout_4.addView(parent);
        return layout_4;
    }

    /**
     * mRecyclerView must exist before getParams, which sets its padding. The helper and adapter
     * both read module_data. startRefresh runs last, after the adapter and load callback are
     * attached, so the first load has somewhere to put its rows.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        mRecyclerView = new RecyclerViewLayout(mContext);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        getParams();
        mixHelper = new ModMixListStyle9Helper(mContext, module_data, mRecyclerView);
        mAdapter = new ModMixListStyle9Adapter(mContext, module_data);
        mAdapter.setVideoPlayListener(imgListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setListLoadCall(this);

        // Takes the module's list background, then the global background, then falls back to
        // "#000000".
        mRecyclerView.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000"));
        mRecyclerView.getxRefreshRecycleView().setMoveFootWhenDisablePullLoadMore(false);
        mRecyclerView.showLoading();
        mRecyclerView.startRefresh();
        setListener();
        return mRecyclerView;
    }

    /**
     * menuHight is 0 when the argument is missing. For a module that is not a "more" module, it
     * then falls back to attrs/menuActualHeight, then attrs/menuHeight, then 0. For example, with
     * no argument and only menuHeight 50 set, the bottom padding becomes dp2px(50).
     */
    private void getParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            column_name = bundle.getString("column_name");
            column_id = bundle.getString("column_id");
            id = bundle.getString("id");
            menuHight = bundle.getInt(Constants.MENU_HEIGHT);
            currentIndex = bundle.getInt("index");
        }
        if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        mRecyclerView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHight));
    }

    /**
     * Each tap reuses the single player: an existing one is destroyed and then re-initialised at
     * the tapped view's measured size. The view's tag must be a ListVideoBean. Its position
     * indexes the adapter items when the history entry is saved. Any exception, such as a bad cast
     * or a position outside the list, is printed and stops the rest of the steps.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                // The setup calls run in this order before play starts: size, list container and
                // layout manager, fragment parent, then the listeners.
                listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                listVideoPlayer.setParams(parent, (LinearLayoutManager) mRecyclerView.getRecyclerview().getLayoutManager());
                listVideoPlayer.setFragmentParent(tintManager, layout_4);
                listScrollListener = listVideoPlayer.getScrollListener();
                headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                // The pull header's movement goes to the player so it can follow the list.
                mRecyclerView.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
                listVideoPlayer.setPlayInfo((ListVideoBean) v.getTag(), sign);
                listVideoPlayer.startMoveFloatContainer(v, true);

                //保存点击的视频到播放历史
                ListVideoBean videoBean = (ListVideoBean) v.getTag();
                if (videoBean != null) {
                    int position = videoBean.getPosition();
                    ArrayList<NewsVideoBean> newsVideoBeanList = mAdapter.getItems();
                    if (newsVideoBeanList != null && newsVideoBeanList.size() > 0) {
                        NewsVideoBean newsVideoBean = newsVideoBeanList.get(position);
                        saveHistory(newsVideoBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 保存浏览历史
     */
    public void saveHistory(NewsVideoBean newsVideoBean) {
        if (newsVideoBean != null) {
            try {
                NewsDetailBrowseHistoryBean historyBean = new NewsDetailBrowseHistoryBean();
                historyBean.setId(newsVideoBean.getId());
                historyBean.setTag(newsVideoBean.getTag());
                historyBean.setColumn_name(newsVideoBean.getColumn_name());
                historyBean.setDuration(newsVideoBean.getDuration());
                historyBean.setVideo_url(newsVideoBean.getVideo());
                historyBean.setTitle(newsVideoBean.getTitle());
                historyBean.setContent_fromid(newsVideoBean.getContent_fromid());
                historyBean.setModule_id(newsVideoBean.getModule_id());
                historyBean.setOutlink(newsVideoBean.getOutlink());
                historyBean.setContent_id(newsVideoBean.getContent_id());
                historyBean.setIndexpic(newsVideoBean.getImgUrl());
                historyBean.setCatlog_content_url(newsVideoBean.getCatlog_content_url());
                historyBean.setCreate_user(newsVideoBean.getCreate_user());
                historyBean.setOrg_name(newsVideoBean.getOrg_name());
                historyBean.setGender(newsVideoBean.getGender());
                historyBean.setAvatar(newsVideoBean.getAvatar());
                NewsDetailBrowseHistoryDBUtil.save(fdb, historyBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scroll events reach the player only once a tap has created it and its listener, so it can
     * follow the list as it moves.
     */
    private void setListener() {
        mRecyclerView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * @param newState - The new scroll state of RecyclerView.
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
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


    /**
     * Returns the delay in ms before the network request. It is 1500 when a cached response for
     * this exact URL was found and shown, and 100 when there was none. The raw cached JSON also
     * goes to mixHelper, even when it holds no video rows.
     */
    private int loadDataFromDB(String url) {
        int time = 100;
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            ArrayList<NewsVideoBean> newsBeanList = MixList9JsonUtil.getVideoBeanList(dbListBean.getData());
            mixHelper.adapterData(dbListBean.getData(), null);
            if (newsBeanList != null && newsBeanList.size() > 0) {
                mAdapter.appendData(newsBeanList);
            }
            mRecyclerView.showData(true);
            time = 1500;
        }
        return time;
    }

    /**
     * On refresh, the response updates mixHelper, is cached under the URL, and replaces all rows,
     * including any shown from the cache. Paging stays enabled only while a page holds at least
     * Variable.DEFAULT_COUNT items.
     */
    private void loadDataFromNet(final String url, final boolean isRefresh) {
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An empty response changes no rows; it only ends the load.
                if (!Util.isEmpty(response)) {
                    ArrayList<NewsVideoBean> newsBeanList = MixList9JsonUtil.getVideoBeanList(response);
                    if (isRefresh) {
                        mixHelper.adapterData(response, null);
                        // The response is cached even when it holds no rows.
                        Util.save(fdb, DBListBean.class, response, url);
                        mAdapter.clearData();
                    }
                    if (newsBeanList != null && newsBeanList.size() > 0) {
                        mAdapter.appendData(newsBeanList);
                        mRecyclerView.setPullLoadEnable(newsBeanList.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        // A refresh with no rows clears the list and shows the empty state.
                        // Load-more with no rows only shows a toast and stops further paging.
                        if (isRefresh) {
                            mAdapter.clearData();
                            mRecyclerView.showData(false);
                            return;
                        } else {
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                            mRecyclerView.setPullLoadEnable(false);
                        }
                    }
                    mRecyclerView.showData(true);
                } else {
                    mRecyclerView.showData(false);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view appears only when nothing is listed. The network toast appears
                // only when the device is offline.
                if (mAdapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                }
                mRecyclerView.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), CustomToast.NETWORK);
                }
            }
        });
    }

    /**
     * Builds the query from column_id and id when they are set. On load-more it also adds the
     * offset (the current row count) and the last row's publish_time_stamp. For example, a refresh
     * with column_id "5" and no id gives "&column_id=5&offset=0&count=" plus DEFAULT_COUNT.
     */
    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        String url_temp = "";
        int cursor = 0;
        if (!TextUtils.isEmpty(column_id)) {
            url_temp += "&column_id=" + column_id;
        }
        if (!TextUtils.isEmpty(id)) {
            url_temp += "&id=" + id;
        }
        if (!isRefresh) {
            cursor = mAdapter.getAdapterItemCount();
            if (mAdapter != null) {
                NewsVideoBean videoBean = (NewsVideoBean) mAdapter.getItems().get(mAdapter.getAdapterItemCount() - 1);
                if (videoBean != null) {
                    url_temp += "&publish_time_stamp=" + videoBean.getPublish_time_stamp();
                }
            }
        }

        url_temp += "&offset=" + cursor + "&count=" + Variable.DEFAULT_COUNT;

        final String url = ConfigureUtils.getUrl(api_data, "content_url") + url_temp;
        int time = 100;
        // Only the first refresh of an empty list reads the cache. Later refreshes go straight to
        // the network after 100 ms.
        if (isRefresh && mAdapter.getAdapterItemCount() == 0) {
            time = loadDataFromDB(url);
        }
        // The network request runs on the thread pool after the delay, so cached rows stay visible
        // for up to 1500 ms before being replaced.
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadDataFromNet(url, isRefresh);
            }
        }, time);
    }

    @Override
    protected void destoryRequest() {
    }

    /**
     * mAdapter is checked because this hint can arrive before getContentView has built it. A
     * visible, empty list starts a refresh, and hiding the fragment destroys the player.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mAdapter != null && mAdapter.getAdapterItemCount() == 0) {
            mRecyclerView.startRefresh();
        }
        if (!isVisibleToUser && listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    /**
     * In portrait the player is destroyed. In other orientations it is only paused, so onResume
     * can continue it.
     */
    @Override
    public void onPause() {
        super.onPause();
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

    /**
     * Same orientation rule as onPause, but the player is stopped instead of paused.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        } else {
            if (listVideoPlayer != null) {
                listVideoPlayer.onStop();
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
     * The player receives the change only once its video player exists. The list is visible only
     * in portrait and is hidden in every other orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(mRecyclerView, View.VISIBLE);
        } else {
            Util.setVisibility(mRecyclerView, View.GONE);
        }
    }

}
