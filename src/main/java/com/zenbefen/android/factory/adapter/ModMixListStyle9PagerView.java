/*
 * A tab pager that gives each TagBean its own ModMixListStyle9SubFragment, plus one default
 * fragment when there are no tags. Fragments are cached by tag id, so a repeated show call reuses
 * them and keeps their state. The column bar's visibility decides the pager's top padding. The
 * selected page index is kept so a rebuilt pager returns to the same page and onPause can reach
 * the visible fragment. setTabList should come before show, and show needs a non-null bundle
 * because it reads id and column_id from it.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.ModMixListStyle9SubFragment;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.modmixliststyle9.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModMixListStyle9PagerView extends FragmentStatePagerViewOfTabLayout {

    private List<Fragment> mFragments;
    private FragmentManager fm;
    /**
     * Keyed by tag id, so two tags with the same id share one fragment instance.
     */
    private HashMap<String, Fragment> mFragmentsMap;
    private String sign;
    /**
     * Stays 0 for a "more" module. Otherwise it comes from the global config, preferring
     * menuActualHeight, then menuHeight, then 0.
     */
    private int menuHight;
    private int openColumn;// 开启栏目列表 0-不开启 1-开启
    /**
     * Updated on every page change and used again by show and onPause.
     */
    private int index; // 记录ViewPager被选中的位置

    public ModMixListStyle9PagerView(Context mContext, Map<String, String> moduleData, HogeActionBar actionBar,
                                     FragmentManager fm) {
        super(mContext, R.layout.default_tag_pager_layout, moduleData, actionBar);
        this.fm = fm;
        sign = moduleData.get("uniqueid");
        mFragmentsMap = new HashMap<String, Fragment>();

        // Missing config means 0, so the column bar does not push the content down.
        openColumn = ConfigureUtils.getMultiNum(moduleData, "attrs/CompColumnBar/openColumn", 0);

        mCompColumnBarBase.setActionBar(actionBar);
        mCompColumnBarBase.setModuleData(moduleData);
        if(!ConfigureUtils.isMoreModule(sign))
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                           ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));

    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        this.index = position; // 记录当前ViewPager展示的Fragment position
    }

    // 供宿主Fragment回调的方法
    public void onPause() {
        // 回调sub list的onPause方法，主要是管理切换栏目的停止播放
        if (mFragments != null && mFragments.size() > 0 && mFragments.size() > index && mFragments.get(index) != null)
            mFragments.get(index).onPause();
    }

    @Override
    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public void setTabList(ArrayList<TagBean> tabList) {
        // Stored only. Nothing is rebuilt until show is called.
        tagBeanList = tabList;
    }

    public void show(Bundle bundle) {
        if (tagBeanList == null)
            tagBeanList = new ArrayList<TagBean>();

        // With one tag this clears openColumn, so show adds no column padding.
        if (tagBeanList.size() == 1) // 栏目列表只有一个item也不用出现tabbar
            openColumn = 0;

        // A new list is built on each call, while the cached fragments in mFragmentsMap carry
        // over.
        mFragments = new ArrayList<Fragment>();
        // With no tags, one fragment is created and shown as the pager's only page.
        if (tagBeanList.size() == 0) {// 自定义tab时
            Bundle params = new Bundle();
            params.putString("id", bundle.getString("id", ""));
            params.putString("column_id", bundle.getString("column_id", ""));// 保持和老版本的数据统一
            mFragments.add(getSubFragment(null, 0, params));
            setViewPagerAdapter(mFragments, tagBeanList, false, fm);
        }else {
            for (int i = 0; i < tagBeanList.size(); i++) {
                TagBean tagBean = tagBeanList.get(i);
                Fragment fragment = mFragmentsMap.get(tagBean.getId());
                // Only tags not seen before get a new fragment. A cached fragment keeps the
                // arguments it was created with, including its original index.
                if (fragment == null) {
                    Bundle params = new Bundle();
                    params.putString("id", bundle.getString("id", ""));
                    params.putString("column_id", bundle.getString("column_id", ""));// 保持和老版本的数据统一
                    fragment = getSubFragment(tagBean, i, params);
                    mFragmentsMap.put(tagBean.getId(), fragment);
                }
                mFragments.add(fragment);
            }
            setViewPagerAdapter(mFragments, tagBeanList, false, fm);
            // 解决栏目list压着内容的问题
            if (openColumn == 1)
                mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);

            // Goes back to the last selected page after the adapter is replaced.
            setCurrentIndex(index); // 代码设置ViewPager展示的Fragment position
        }
    }

    @Override
    public void enableTabBar(boolean isEnable) {
        if(isEnable) {
            Util.setVisibility(mCompColumnBarBase, View.VISIBLE);
            // Padding follows the bar's visibility, so the content sits directly under a shown bar
            // and at the top when the bar is gone.
            mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);
        }else {
            Util.setVisibility(mCompColumnBarBase, View.GONE);
            mViewPager.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Fills the given Bundle in place, or a new one when null. sign, menu height and position are
     * always written.
     */
    private Fragment getSubFragment(TagBean tagBean, int index, Bundle transParams) {
        Fragment fragment = new ModMixListStyle9SubFragment();
        Bundle params = transParams;
        if(params == null)
            params = new Bundle();
        params.putString("sign", sign);
        params.putInt(Constants.MENU_HEIGHT, menuHight);
        params.putInt("index", index); // 当前栏目的位置

        if (tagBean != null) {
            if (!TextUtils.isEmpty(tagBean.getLinkUrl()) && !tagBean.getLinkUrl().startsWith("mxuinner://")) {
                params.putString("mxu_params", "mxu_outlink");// 走的移动云接口
                params.putString("sign", "web");
            } else {
                if (!TextUtils.isEmpty(tagBean.getId())) {
                    // The tag's id replaces the column_id copied from the host bundle, but only
                    // when the id is non-empty.
                    params.putString("column_id", tagBean.getId());
                }
                if (!TextUtils.isEmpty(tagBean.getName())) {
                    params.putString("column_name", tagBean.getName());
                }
                if (!TextUtils.isEmpty(tagBean.getKeyword())) {
                    params.putString("keywords", tagBean.getKeyword());
                }
            }
        }
        fragment.setArguments(params);
        return fragment;
    }

}
