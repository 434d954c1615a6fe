/*
 * Lists recommended app sections in a fragment placed below the action bar, with an "all columns"
 * text menu on the left that opens the column screen. getContentView builds the
 * RecyclerViewLayout, which calls back into onLoadMore when it refreshes. onLoadMore loads
 * everything from a single URL. On a first refresh it shows any cached reply at once, then
 * replaces it with the network reply. Paging stays off throughout, because each reply holds the
 * whole list.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.Apps8ListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.modappsstyle8.R;
import com.zenbefen.android.factory.util.Apps8Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModAppsStyle8Fragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private RecyclerViewLayout xRefreshRecycleView;
    /**
     * Holds the sections shown; it starts empty, and only onLoadMore fills or clears it.
     */
    private Apps8ListAdapter adapter;

    /**
     * Menu id given to the left text view in initActionBar and matched in onMenuClick.
     */
    private int ALL_COLUMN = 0;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        initRecycleView();
        return xRefreshRecycleView;
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Clears the default left views so the text menu is the only one on that side.
        actionBar.removeAllLeftView();
        TextView textmenu = Util.getNewTextView(mContext);
        textmenu.setText(Util.getString(R.string.apps_all_column));
        textmenu.setTextSize(14);
        textmenu.setGravity(Gravity.CENTER_VERTICAL);
        textmenu.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
        // The title colour comes from the module's navBarTitleColor, then the global config's,
        // then white.
        textmenu.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        // Registers the text view under ALL_COLUMN so that tapping it reaches onMenuClick with
        // that id.
        actionBar.addLeftView(ALL_COLUMN, textmenu, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid,v);
        // The "title" key set here is the same key ModAppsStyle8ColumnActivity reads for its
        // action-bar title.
        if (mid==ALL_COLUMN){
            Bundle bundle = new Bundle();
            bundle.putString("title", ResourceUtils.getString(R.string.apps_column));
            Go2Util.startDetailActivity(mContext, sign, "ModAppsStyle8Column" , null, bundle);
        }
    }

    private void initRecycleView() {
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        int listBackground = ConfigureUtils.getMultiColorByMain(module_data,
                ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000");
        xRefreshRecycleView.setBackgroundColor(listBackground);
        //非更多模块时在列表底部预留出菜单高度
        int menuHight=0;
        // When the module is not a "more" module, the menu height comes from menuActualHeight,
        // then menuHeight, then 0; a value of 50 gives bottom padding of SizeUtils.dp2px(50).
        if (!ConfigureUtils.isMoreModule(sign)){
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        xRefreshRecycleView.setPadding(0,0,0, SizeUtils.dp2px(menuHight));
        adapter = new Apps8ListAdapter(mContext, module_data);
        // Starting with an empty list makes the empty-adapter check in onLoadMore pass on the
        // first refresh.
        adapter.appendData(new ArrayList<LifeModuleBean>());
        xRefreshRecycleView.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Paging is off from the start and stays off, since each load brings the full list.
        xRefreshRecycleView.setPullLoadEnable(false);
        //为RecyclerView设置默认的ItemAnimator，使insert、remove和notifyDataSetchanged时候有默认的动画效果
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        // Shows the loading state and starts a refresh, which reaches onLoadMore through the
        // listener registered above.
        xRefreshRecycleView.showLoading();
        xRefreshRecycleView.startRefresh();
    }


    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        // The URL never changes, so refreshes and load-mores fetch the same data, and the cache
        // always has one entry for this list.
        final String url = ConfigureUtils.getUrl(api_data, "recomend_list") + "&recomend_list=1";
        // The cache is only consulted while the list is empty on a refresh, so it never replaces
        // network data already shown.
        if (isRefresh && xRefreshRecycleView.getAdapter().isEmpty()) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                ArrayList<LifeModuleBean> newItems = null;
                try {
                    // Parse errors in the cached text are swallowed and leave newItems null, so
                    // the cache is then skipped.
                    newItems = Apps8Util.getLifeModuleBeanList(bean.getData());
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

        // The network request always runs after the cache step, and its items take the place of
        // the cached ones.
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String res) {
                // An invalid reply clears the list on a refresh; on a load-more it keeps the list,
                // disables paging and shows the no-more-data toast.
                if (!ValidateHelper.isValidData(mActivity, res, false)) {
                    if (isRefresh) {
                        adapter.clearData();
                        xRefreshRecycleView.showData(false);
                    } else {
                        xRefreshRecycleView.setPullLoadEnable(false);
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                } else {
                    if (isRefresh) {
                        // Only refresh replies are saved, under the same URL key that the cache
                        // lookup uses.
                        Util.save(fdb, DBListBean.class, res, url);
                    }
                    ArrayList<LifeModuleBean> newItems = null;
                    try {
                        // If the reply fails to parse, newItems stays null, which the branch below
                        // treats as empty.
                        newItems = Apps8Util.getLifeModuleBeanList(res);
                    } catch (Exception e) {
                    }
                    if (newItems != null && newItems.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(newItems);
                        // The sections come in one reply (the url has no offset), so there is no
                        // more to load.
                        xRefreshRecycleView.setPullLoadEnable(false);
                    } else {
                        // An empty refresh shows the empty tip; an empty load-more keeps the list
                        // and only shows a toast.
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
                // On error the refresh indicator stops and the list keeps whatever it already
                // shows, cached items included.
                xRefreshRecycleView.stopRefresh();
                // The connection toast is shown only when the device has no network.
                if(!Util.isConnected()){
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection),CustomToast.NETWORK);
                }
            }
        });
    }

}
