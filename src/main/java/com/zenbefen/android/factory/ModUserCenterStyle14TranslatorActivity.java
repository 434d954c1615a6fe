/*
 * Shows a paged, pull-to-refresh list of video entries from the "userInfo/get_concern_list" API
 * for the current user. onCreate builds a RecyclerViewLayout around the adapter and registers this
 * activity as its load callback, and onResume starts a refresh every time the screen comes back to
 * the front. A refresh of an empty list first fills it from a local cache row keyed by the request
 * URL. The network response then replaces that content, and on refresh it also overwrites the
 * cache. Paging uses the adapter's item count as the offset and stops once a page comes back
 * shorter than Variable.DEFAULT_COUNT.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import com.zenbefen.android.factory.adapter.UserCenter14TranslatorAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.UserCenter14VideoBean;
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

public class ModUserCenterStyle14TranslatorActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private RecyclerViewLayout recyclerViewLayout;
    private UserCenter14TranslatorAdapter adapter;
    private ArrayList<UserCenter14VideoBean> concernList;
    private int offset;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.usercenter14_follow_translation_tv));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is dropped because the list layout paints its own color just
        // below.
        getWindow().setBackgroundDrawable(null);
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        // The color is read from the module's "attrs/listBackground" key, with
        // "attrs/globalBackground" and then "#000000" as fallbacks.
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000"));
        adapter = new UserCenter14TranslatorAdapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        // Both pull-to-refresh and load-more requests are routed to onLoadMore on this activity.
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        setContentView(recyclerViewLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so the list picks up changes made while the
        // user was on other screens.
        recyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh always asks for offset 0, while load-more starts after the items already
        // shown; with 20 items in the adapter, the next request uses offset=20.
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        // The full URL doubles as the cache key, so only the first-page request (offset=0) can
        // ever match a cached row.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/get_concern_list") + "&self=1&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + "&id=" + Variable.SETTING_USER_ID + "&is_video_list=1";
        // Cached data is only shown while the list is still empty, so refreshing a list that
        // already has content keeps the current rows until the network answers.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
            if (bean != null) {
                String data = bean.getData();
                if (!Util.isEmpty(data)) {
                    ArrayList<UserCenter14VideoBean> saveBeans = UserCenter14JsonUtil.getConcernList(data);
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
            public void successResponse(String sourceData) {
                try {
                    if (isRefresh) {
                        // Only first-page responses are cached, and they are stored raw before
                        // validation.
                        Util.save(fdb, DBDetailBean.class, sourceData, url);
                    }
                    if (ValidateHelper.isValidData(mActivity, sourceData, false)) {
                        concernList = UserCenter14JsonUtil.getConcernList(sourceData);
                        if (concernList != null && concernList.size() > 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(concernList);
                            // Load-more stays enabled only after a full page; with DEFAULT_COUNT
                            // of 10, a page of 10 items allows another request and a page of 7
                            // ends paging.
                            recyclerViewLayout.setPullLoadEnable(concernList.size() >= Variable.DEFAULT_COUNT);
                        } else {
                            // An empty first page ends silently and shows the empty view, while an
                            // empty later page shows a "no more data" toast.
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), CustomToast.NORMAL);
                            }
                        }
                    } else {
                        // An invalid response on refresh also clears rows that came from the
                        // cache, so the finally block shows the empty view.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), CustomToast.NORMAL);
                            recyclerViewLayout.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs on every path, including a parse exception, and picks
                    // the data or empty view from what the adapter holds.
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
                // On a network error, rows already on screen stay visible and the failure view
                // appears only when there is nothing to show. Load-more is switched off in both
                // cases.
                if (adapter.getAdapterItemCount() > 0) {
                    recyclerViewLayout.showData(true);
                } else {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, CustomToast.NETWORK);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
