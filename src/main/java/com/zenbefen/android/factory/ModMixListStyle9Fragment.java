/*
 * Hosts a mixed-list pager whose tabs come from a column service or, when columns are off or none
 * arrive, a single default tab. getContentView builds the pager view first, then initNavigator
 * fills its tabs, either at once or after the asynchronous column request. setTagsToView runs on
 * both success and error, sets the tabs, shows the pager and reveals the content after a short
 * delay. Video playback events hide the action bar and tab bar and lock swiping.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModMixListStyle9PagerView;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.modmixliststyle9.R;

import java.util.ArrayList;

public class ModMixListStyle9Fragment extends BaseSimpleFragment {

    private ModMixListStyle9PagerView mPagerView;
    /**
     * 1 shows the column tab bar, and 0 hides it; it is forced to 0 when no tags are available.
     */
    private int openColumn;
    private ArrayList<TagBean> mTagList;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Unlike some other pages, the layout is inflated anew on every call.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.main_layout, null);
        initBaseViews(mContentView);
        initModuleData();
        // The pager view must exist before initNavigator, which reads its column bar.
        mPagerView = new ModMixListStyle9PagerView(mContext, module_data, actionBar, getChildFragmentManager());
        initNavigator();
        EventUtil.getInstance().register(this);
        ((ViewGroup) mContentView).addView(mPagerView);
        return mContentView;
    }

    private void initModuleData() {
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 1);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Arguments must be non-null here; the title is replaced only when one is given.
        if (!Util.isEmpty(getArguments().getString("title", ""))) {
            actionBar.setTitle(getArguments().getString("title", ""));
        }
    }

    private void initNavigator() {
        if (openColumn == 0) {//不显示栏目
            setTagsToView();
        } else {
            if (mPagerView.getCompColumnBarBase() != null) {
                mPagerView.getCompColumnBarBase().initNavigatorData(mContext, "column_url", new CompColumnBarBaseOfTabLayout.IColumnNavigatorListener() {
                    @Override
                    public void success(NavBean mNavBean, String response) {
                        // Without a parsed NavBean, tags are read straight from the raw response.
                        if (mNavBean == null) {
                            mTagList = JsonUtil.getTagBeanList(response);
                        } else {
                            mTagList = JsonUtil.convertNavList2TagList(mNavBean);
                        }
                        setTagsToView();
                    }

                    @Override
                    public void error() {
                        setTagsToView();
                    }
                });
            }
        }
    }

    @Override
    public void left2Right() {
    }

    /**
     * 控件创建完成后给控件赋值
     */
    private void setTagsToView() {
        if (mTagList == null) {
            mTagList = new ArrayList<>();
        }

        // With no tags, a single blank tab is used, and columns are switched off both locally and
        // in module_data.
        if (mTagList.size() == 0) {
            openColumn = 0;
            TagBean def = new TagBean();
            module_data.put("attrs/CompColumnBar/openColumn", "0");
            mPagerView.enableTabBar(false);
            mTagList.add(def);
        }
        mPagerView.setTabList(mTagList);
        dynamicChangeTab();
        mPagerView.show(getArguments());

        // The content is revealed 100 ms after the pager is shown.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                showContentView(false, mPagerView);
            }
        }, 100);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, sign, "video_play_action")) {
            if ((int) event.object == 2) {
                Util.setVisibility(actionBar, View.GONE);
                // The tab bar is toggled only when columns are enabled.
                if (openColumn == 1) {
                    mPagerView.enableTabBar(false);
                }
                mPagerView.setCanScroll(false);
            } else {
                // The action bar returns only if the column bar reports that it should be visible.
                if (mPagerView.getCompColumnBarBase() != null) {
                    if (mPagerView.getCompColumnBarBase().getActionBarVisibility()) {
                        Util.setVisibility(actionBar, View.VISIBLE);
                    }
                }
                if (openColumn == 1) {
                    mPagerView.enableTabBar(true);
                }
                mPagerView.setCanScroll(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPagerView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
