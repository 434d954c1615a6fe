/*
 * Shows one list screen whose adapter, parser and request address all depend on the "bundle_id"
 * extra: "livmedia", "ranking", or anything else handled as "special". initParams fixes the
 * adapter and base url, and initView builds the list layout around that adapter, registers this
 * activity as its load callback and starts a refresh. onLoadMore then fetches each refresh or
 * page. On a refresh into an empty list, a copy cached under the request address is shown first,
 * and the network reply replaces it. Paging is switched on only while a page comes back full.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;

import com.zenbefen.android.factory.adapter.Apps8ListLivmediaAdapter;
import com.zenbefen.android.factory.adapter.Apps8ListRankingAdapter;
import com.zenbefen.android.factory.adapter.Apps8ListSpecialAdapter;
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
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 专题、排行、直播间列表页面 - Style8
 */

public class ModAppsStyle8ListActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    /**
     * The list layout is the activity's whole content view and also drives loading through
     * onLoadMore.
     */
    private RecyclerViewLayout xRefreshRecycleView;
    /**
     * Chosen once in initParams and shared with the layout; onLoadMore reads its item count as the
     * next page offset.
     */
    private BaseSimpleRecycleAdapter adapter;
    private String bundle_id;
    private String id;
    /**
     * Base address without paging parameters; it stays null when bundle_id is empty, and
     * onLoadMore then returns without requesting.
     */
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        initView();
        // The layout is built in initView before setContentView, so initParams must run first:
        // the adapter handed to the list is chosen there.
        setContentView(xRefreshRecycleView);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(bundle.getString("title", ""));
    }

    private void initParams() {
        // A missing extra falls back to "special", but an extra present with an empty value skips
        // the switch, leaving adapter and url unset.
        bundle_id = bundle.getString("bundle_id", "special");//special、ranking、livmedia
        id = bundle.getString("id", "");
        if (!Util.isEmpty(bundle_id)) {
            switch (bundle_id) {
                case "livmedia":
                    adapter = new Apps8ListLivmediaAdapter(mContext, module_data);//直播间
                    url = ConfigureUtils.getUrl(api_data, "news_list");
                    break;

                case "ranking":
                    adapter = new Apps8ListRankingAdapter(mContext);//排行

                    if (Util.isEmpty(id)) {
                        url = ConfigureUtils.getUrl(api_data, "ranking_list");
                    } else {
                        // With an id, ranking and special both use the "ranking_detail" address;
                        // they differ only in the address used without an id.
                        url = ConfigureUtils.getUrl(api_data, "ranking_detail") + "&id=" + id;
                    }
                    break;

                case "special":
                    adapter = new Apps8ListSpecialAdapter(mContext);//专题

                    if (Util.isEmpty(id)) {
                        url = ConfigureUtils.getUrl(api_data, "news_slide");
                    } else {
                        url = ConfigureUtils.getUrl(api_data, "ranking_detail") + "&id=" + id;
                    }
                    break;

                // Any unknown bundle_id is handled exactly like "special".
                default:
                    adapter = new Apps8ListSpecialAdapter(mContext);//专题
                    if (Util.isEmpty(id)) {
                        url = ConfigureUtils.getUrl(api_data, "news_slide");
                    } else {
                        url = ConfigureUtils.getUrl(api_data, "ranking_detail") + "&id=" + id;
                    }
                    break;
            }
        }
    }


    private void initView() {
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        xRefreshRecycleView.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Paging stays off until a response proves a page was full.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        // Colour comes from the module and app configuration, with "#000000" as the last default.
        xRefreshRecycleView.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000"));

        //开始请求网络刷新
        xRefreshRecycleView.showLoading();
        // This first refresh ends in onLoadMore with isRefresh true, so offset 0 is requested.
        xRefreshRecycleView.startRefresh();
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh always asks from offset 0; a page load continues after what is shown, e.g. 20
        // items displayed gives "&offset=20".
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        final String requestUrl;
        // With no base address, nothing is requested and the list state is left as it is.
        if (Util.isEmpty(url)) {
            return;
        } else {
            // The full address doubles as the cache key, so only offset-0 refresh addresses ever
            // find a saved entry.
            requestUrl = url + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        }

        // Cache is read only for a refresh into an empty list, so a stored copy is shown while the
        // network request is still pending.
        if (isRefresh && xRefreshRecycleView.getAdapter().isEmpty()) {
            DBListBean mBean = (DBListBean) Util.find(fdb, DBListBean.class, requestUrl);
            if (mBean != null) {
                ArrayList<NewsVideoBean> newItems = null;
                // A parse failure leaves newItems null, so the cached copy is silently ignored.
                try {
                    switch (bundle_id) {
                        case "livmedia":
                            newItems = Apps8Util.getLivmediaVideoBeanList(new JSONArray(mBean.getData()));
                            break;

                        case "ranking":
                            newItems = Apps8Util.getRankingVideoBeanList(new JSONArray(mBean.getData()));
                            break;

                        case "special":
                            newItems = Apps8Util.getSpecialVideoBeanList(new JSONArray(mBean.getData()));
                            break;

                        default:
                            newItems = Apps8Util.getSpecialVideoBeanList(new JSONArray(mBean.getData()));
                            break;
                    }
                } catch (Exception e) {
                }
                try {
                    if (newItems != null && newItems.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(newItems);
                        xRefreshRecycleView.showData(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The reply is handled in two steps: check validity, then parse with the same bundle_id
        // switch used for the cache.
        mDataRequestUtil.request(requestUrl, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid refresh reply clears the list, including any cached items just shown;
                // an invalid page reply ends paging and shows "no more data".
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    if (isRefresh) {
                        adapter.clearData();
                        xRefreshRecycleView.showData(false);
                    } else {
                        xRefreshRecycleView.setPullLoadEnable(false);
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                } else {
                    if (isRefresh) {
                        // Only refresh replies are stored, keyed by the offset-0 address that is
                        // read back above.
                        Util.save(fdb, DBListBean.class, response, requestUrl);
                    }

                    ArrayList<NewsVideoBean> newItems = null;
                    try {
                        switch (bundle_id) {
                            case "livmedia":
                                newItems = Apps8Util.getLivmediaVideoBeanList(new JSONArray(response));
                                break;

                            case "ranking":
                                newItems = Apps8Util.getRankingVideoBeanList(new JSONArray(response));
                                break;

                            case "special":
                                newItems = Apps8Util.getSpecialVideoBeanList(new JSONArray(response));
                                break;

                            default:
                                newItems = Apps8Util.getSpecialVideoBeanList(new JSONArray(response));
                                break;
                        }
                    } catch (Exception e) {
                    }

                    // A parse failure or an empty array both take the else branch below.
                    if (newItems != null && newItems.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(newItems);
                        // A page of at least DEFAULT_COUNT items keeps paging on; a shorter page
                        // means the end was reached.
                        xRefreshRecycleView.setPullLoadEnable(newItems.size() >= Variable.DEFAULT_COUNT ? true : false);
                    } else {
                        // An empty refresh result shows the empty tip; an empty page result only
                        // shows a toast.
                        if (isRefresh) {
                            adapter.clearData();
                            xRefreshRecycleView.showEmpty();
                        } else {
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                        }
                        xRefreshRecycleView.setPullLoadEnable(false);
                    }
                    xRefreshRecycleView.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view appears only when nothing is displayed, so cached or earlier
                // pages stay visible after an error.
                if (adapter.getAdapterItemCount() == 0) {
                    xRefreshRecycleView.showFailure();
                }
                xRefreshRecycleView.stopRefresh();

                // The connection toast is added only when the device is offline; other errors show
                // no message.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), CustomToast.NETWORK);
                }
            }
        });
    }

}
