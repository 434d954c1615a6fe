/*
 * Shows a two-page pager: page 0 holds an official fragment built from the module data and page 1
 * an interpreter fragment that gets the module's uniqueid as its "sign" argument. The constructor
 * reads the config; show() must run next, since it creates the fragments, hands them to the
 * adapter and selects page 0. Until then, onPause and onResume find no fragments and do nothing,
 * and both getters return null.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.fragment.ModInterpreterFragment;
import com.zenbefen.android.factory.fragment.ModOfficialFragment;
import com.zenbefen.android.factory.modfanattentionstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;

import java.util.ArrayList;
import java.util.Map;

public class ModFanAttentionStyle1PagerView extends FragmentStatePagerViewOfTabLayout {

    /**
     * The order of this fixed two-entry list decides the pages: show() makes entry 0 the official
     * fragment and every later entry an interpreter fragment. The serialVersionUID is there
     * because an anonymous ArrayList subclass is still Serializable.
     */
    private ArrayList<TagBean> columnlist = new ArrayList<TagBean>() {
        private static final long serialVersionUID = 1L;

        {
            add(new TagBean("1", "官方"));
            add(new TagBean("2", "翻译官"));
        }
    };

    private ArrayList<Fragment> views;
    private ModOfficialFragment officialFragment;
    private ModInterpreterFragment interpreterFragment;
    private String sign;
    private FragmentManager fm;
    private int columnHeight, index;

    /**
     * sign falls back to an empty string and columnHeight to 35 when the keys are absent;
     * mCompColumnBarBase is used straight after super, so the base constructor must already have
     * created it.
     */
    public ModFanAttentionStyle1PagerView(Context context, Map<String, String> module_data, FragmentManager fm, final HogeActionBar actionBar) {
        super(context, R.layout.default_tag_pager_layout, module_data, actionBar);
        this.fm = fm;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        columnHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        mCompColumnBarBase.setActionBar(actionBar);
        mCompColumnBarBase.setModuleData(module_data);
    }

    /**
     * Each call builds new fragments and replaces the previous list. With two columns, i=0 makes
     * the official fragment and i=1 the interpreter; extra columns would each make another
     * interpreter, and the field would keep only the last one.
     */
    public void show() {
        views = new ArrayList<Fragment>();
        for (int i = 0; i < columnlist.size(); i++) {
            if (i == 0) {
                officialFragment = new ModOfficialFragment(module_data);
                views.add(officialFragment);
            } else {
                interpreterFragment = new ModInterpreterFragment();
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                interpreterFragment.setArguments(bundle);
                views.add(interpreterFragment);
            }
        }
        enableTabBar(false);
        setViewPagerAdapter(views, columnlist, true, fm);
        // Goes through setCurrentIndex so index is also set to 0 for onPause.
        setCurrentIndex(0);
    }

    /**
     * Pauses the fragment of the current page (index, set by setCurrentIndex).
     */
    public void onPause() {
        if (views != null && views.size() > 0) {
            // Checks the bounds so a stale index cannot go past the end of the list.
            if (views.size() > index && views.get(index) != null)
                views.get(index).onPause();
        }
    }

    public void onResume() {
        // Needs at least two fragments and resumes both pages, not just the current one.
        if (views != null && views.size() > 1) {
            views.get(0).onResume();
            views.get(1).onResume();
        }
    }

    public ModOfficialFragment getModOfficialFragment() {
        return officialFragment;
    }

    public ModInterpreterFragment getModInterpreterFragment() {
        return interpreterFragment;
    }

    @Override
    public void setCurrentIndex(int index) {
        // Stored before moving the pager; onPageSelected does not change it, so after a swipe it
        // still holds the last index set here.
        this.index = index;
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onPageSelected(int position) {
        mCompColumnBarBase.getTabLayout().onPageSelected(position);
    }

}
