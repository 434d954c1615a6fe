/*
 * Shows search results for the "keyword" extra in a RecyclerViewLayout and loads pages from the
 * "all_interpreter" endpoint by offset. onCreate requests the first page directly, and later pages
 * come through onLoadMore. A refresh clears the list and each page appends its results. Paging
 * stays enabled while a page returns at least 20 results.
 */
package com.zenbefen.android.factory;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.adapter.ModSearchStyle5ResultAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle5.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModSearch5ResultListActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private RecyclerViewLayout recyclerViewLayout;
    private ModSearchStyle5ResultAdapter mAdapter;
    /**
     * Taken from the bundle and URL-encoded into every request.
     */
    private String keyword;

    /**
     * initParams must run first because onLoadMore reads keyword. The adapter is attached before
     * the first load, which is started with isRefresh true.
     */
    @Override
    protected void onCreate(Bundle mBundle) {
        super.onCreate(mBundle);
        initParams();
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#000000"));
        setContentView(recyclerViewLayout);
        recyclerViewLayout.setListLoadCall(this);
        mAdapter = new ModSearchStyle5ResultAdapter(mContext);
        recyclerViewLayout.setAdapter(mAdapter);
        onLoadMore(recyclerViewLayout, true);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.search5_actionbar_list));
    }

    private void initParams() {
        keyword = bundle.getString("keyword");
    }

    /**
     * Offset is 0 on refresh and the current row count on load-more. The user id is added only
     * when it is non-empty. For example, the keyword "a b" after 20 loaded rows gives
     * "&search_text=a%20b&offset=20".
     */
    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        int cursor = 0;
        if (!isRefresh) {
            cursor = mAdapter.getAdapterItemCount();
        }
        StringBuilder url = new StringBuilder(ConfigureUtils.getUrl(api_data, "all_interpreter"));
        url.append("&search_text=").append(Uri.encode(keyword)).append("&offset=").append(cursor);
        if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
            url.append("&id=").append(Variable.SETTING_USER_ID);
        }
        mDataRequestUtil.request(url.toString(), new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // Rows are cleared before the response is validated, so an invalid refresh
                    // response leaves the list empty.
                    if (isRefresh) {
                        mAdapter.clearData();
                    }
                    // Returning here still runs the finally block, which shows the data view.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        return;
                    }
                    ArrayList<SearchResultBean> resultDataList = SearchParseJson.getStyle5AllInterpreter(response);
                    // An empty first page shows just the empty list. Only an empty later page
                    // shows the "no more data" toast.
                    if (resultDataList == null || resultDataList.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), CustomToast.NORMAL);
                        }
                    } else {
                        mAdapter.appendData(resultDataList);
                    }
                    recyclerLayout.setPullLoadEnable(resultDataList.size() >= 20);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in every case, even after an early return or a parse exception, so the
                    // loading state always ends.
                    recyclerLayout.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view appears only when there is nothing to show; loaded pages stay.
                if (mAdapter.getAdapterItemCount() == 0) {
                    recyclerViewLayout.showFailure();
                }
                recyclerViewLayout.stopRefresh();
            }
        });
    }
}
