/*
 * Shows a two-column grid of columns fetched page by page from the "news_recomend_column" API.
 * initView builds the RecyclerViewLayout and adapter and registers this activity as the load
 * listener, so every refresh or scroll-to-end arrives at onLoadMore. onLoadMore turns the refresh
 * flag into an offset and, on a first refresh, shows the cached first page at once. It then
 * requests the network page, whose reply replaces or extends the adapter's items and decides
 * whether more pages may load.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;

import com.zenbefen.android.factory.adapter.Apps8ListColumnAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.modappsstyle8.R;
import com.zenbefen.android.factory.util.Apps8Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class ModAppsStyle8ColumnActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    /**
     * Built in code rather than inflated, and also used as the whole content view.
     */
    private RecyclerViewLayout xRefreshRecycleView;

    private Apps8ListColumnAdapter columnAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before setContentView, because it creates the view that setContentView
        // receives.
        initView();
        setContentView(xRefreshRecycleView);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The title arrives in the launching bundle under "title" and falls back to an empty
        // string.
        actionBar.setTitle(bundle.getString("title", ""));
    }

    private void initView() {
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        columnAdapter = new Apps8ListColumnAdapter(mContext);
        // Starts the adapter with an empty list so the empty check in onLoadMore is true on the
        // first refresh.
        columnAdapter.appendData(new ArrayList<>());
        xRefreshRecycleView.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(columnAdapter);
        // Paging stays off until a full page has arrived.
        xRefreshRecycleView.setPullLoadEnable(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        xRefreshRecycleView.setLayoutManager(gridLayoutManager);
        //为RecyclerView设置默认的ItemAnimator，使insert、remove和notifyDataSetchanged时候有默认的动画效果
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        int listBackground = ConfigureUtils.getMultiColorByMain(module_data,
                ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000");
        xRefreshRecycleView.setBackgroundColor(listBackground);
        // Shows the loading state and then starts a refresh, which reaches onLoadMore through the
        // listener registered above.
        xRefreshRecycleView.showLoading();
        xRefreshRecycleView.startRefresh();
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh always asks from offset 0; a load-more asks from the current item count, so
        // with 20 items shown the next request uses offset=20.
        int offset = 0;
        if (!isRefresh) {
            offset = columnAdapter.getAdapterItemCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "news_recomend_column") + "&offset=" + offset
                + "&count=" + Variable.DEFAULT_COUNT;
        // The cache is read only on a refresh while the list is still empty, so cached data never
        // overwrites items already shown.
        if (isRefresh && xRefreshRecycleView.getAdapter().isEmpty()) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                ArrayList<NewsVideoBean> newItems = null;
                // A corrupt cache entry is ignored and leaves newItems null, so nothing is shown
                // from it.
                try {
                    newItems = Apps8Util.getColumnVideoBeanList(new JSONArray(bean.getData()));
                } catch (Exception e) {
                }
                try {
                    if (newItems != null && newItems.size() > 0) {
                        columnAdapter.clearData();
                        columnAdapter.appendData(newItems);
                        xRefreshRecycleView.showData(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The network request always follows, even after a cache hit, and its reply replaces the
        // cached items.
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String res) {
                // For an invalid reply, a refresh clears the list, while a load-more keeps the
                // items, turns paging off and tells the user there is no more.
                if (!ValidateHelper.isValidData(mActivity, res, false)) {
                    if (isRefresh) {
                        columnAdapter.clearData();
                        xRefreshRecycleView.showData(false);
                    } else {
                        xRefreshRecycleView.setPullLoadEnable(false);
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                } else {
                    if (isRefresh) {
                        // Only refresh replies are cached, keyed by the full URL with offset=0,
                        // which is the same key the cache lookup above uses.
                        Util.save(fdb, DBListBean.class, res, url);
                    }
                    ArrayList<NewsVideoBean> newItems = null;
                    try {
                        // A reply that does not parse as a JSON array leaves newItems null and is
                        // handled below as an empty result.
                        newItems = Apps8Util.getColumnVideoBeanList(new JSONArray(res));
                    } catch (Exception e) {
                    }
                    if (newItems != null && newItems.size() > 0) {
                        if (isRefresh) {
                            columnAdapter.clearData();
                        }
                        columnAdapter.appendData(newItems);
                        // A full page may be followed by more; if Variable.DEFAULT_COUNT items
                        // were asked for and fewer came back, paging is switched off.
                        xRefreshRecycleView.setPullLoadEnable(newItems.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        if (isRefresh) {
                            columnAdapter.clearData();
                            xRefreshRecycleView.showEmpty();
                        } else {
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                        }
                        xRefreshRecycleView.setPullLoadEnable(false);
                    }
                    //显示数据
                    xRefreshRecycleView.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view appears only when nothing is listed, so cached or earlier pages
                // stay on screen after a failed request.
                if (columnAdapter.getAdapterItemCount() == 0) {
                    xRefreshRecycleView.showFailure();
                }
                xRefreshRecycleView.stopRefresh();
                // The connection toast appears only when the device is offline; other errors show
                // no message.
                if(!Util.isConnected()){
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection),CustomToast.NETWORK);
                }
            }
        });
    }
}
