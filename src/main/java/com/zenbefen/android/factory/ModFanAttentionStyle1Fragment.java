/*
 * Builds a two-tab follow screen, with a pager view hosting two child fragments and a
 * MagicIndicator tab strip above it. Tab clicks move the pager, and page changes are forwarded to
 * the strip and to the pager view. Each child fragment reports a count through
 * upadteColumnOfficialNum, and that count appears as an "(n)" badge beside its tab title. A
 * "video_play_action" event with object 2 hides the tabs, drops the bottom padding and locks
 * swiping, and any other value restores them. The content view is built once and reused, and
 * customActionBar must run after initView because it reads pagerView.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.fragment.OfficialNumListener;
import com.zenbefen.android.factory.modfanattentionstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.view.ModFanAttentionStyle1PagerView;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * 我的关注页面模板
 *
 */

public class ModFanAttentionStyle1Fragment extends BaseSimpleFragment implements OfficialNumListener {

    private ModFanAttentionStyle1PagerView pagerView;
    private FrameLayout pager_layout;
    private LinearLayout tab_layout;
    /**
     * Badge views are created only when the tab strip builds its titles; until then they are null
     * and count updates are dropped.
     */
    private TextView officenumTv;
    private TextView interpreternumTv;
    private MagicIndicator titleView;
    /**
     * Bottom padding in dp, kept at 0 for "more" modules; reapplied when a video stops.
     */
    private int menuHight;
    /**
     * Fixed two tabs: position 0 ("1") takes badge type 1, and position 1 ("2") takes badge type
     * 2.
     */
    private ArrayList<TagBean> columnlist = new ArrayList<TagBean>() {
        private static final long serialVersionUID = 1L;
        {
            add(new TagBean("1","官方"));
            add(new TagBean("2","翻译官"));
        }
    };

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is built and the fragment registered for events only on the first call; later
        // calls return the same instance.
        if (mContentView == null) {
            mContentView = (RelativeLayout)mLayoutInflater.inflate(R.layout.fan_attention_main_layout, null);
            pager_layout = (FrameLayout)mContentView.findViewById(R.id.pager_layout);
            tab_layout = (LinearLayout)mContentView.findViewById(R.id.tab_layout);
            initView();
            customActionBar();
            // Matched by the unregister call in onDestroy.
            EventUtil.getInstance().register(this);
        }
        // The cached view may still be attached to a previous container, and it must be detached
        // before it is returned and added again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if(parent != null){
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void customActionBar() {
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the two titles across the full strip width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return columnlist == null ? 0 : columnlist.size();
            }
    
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(mContext);
                simplePagerTitleView.setNormalColor(Color.parseColor("#c6c5c5"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setText(columnlist.get(index).getName());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pagerView.getViewPager().setCurrentItem(index, true);
                    }
                });
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                badgePagerTitleView.setAutoCancelBadge(false);
                // Index 0 gets the official badge and every other index the interpreter badge; if
                // titles are rebuilt, the fields point to the newest views.
                if (index == 0){
                    officenumTv = new TextView(mContext);
                    officenumTv.setTextColor(Color.parseColor("#ffffff"));
                    officenumTv.setTextSize(13);
                    badgePagerTitleView.setBadgeView(officenumTv);
                }else{
                    interpreternumTv = new TextView(mContext);
                    interpreternumTv.setTextColor(Color.parseColor("#ffffff"));
                    interpreternumTv.setTextSize(13);
                    badgePagerTitleView.setBadgeView(interpreternumTv);
                }
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // The badge sits 5dp to the right of the title text and 9dp above its vertical
                // centre.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, Util.toDip(5)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CENTER_Y, -Util.toDip(9)));
                return badgePagerTitleView;
            }
    
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setLineWidth(Util.toDip(10));
                // MODE_EXACTLY makes the underline a fixed 10dp wide, not the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#ffffff"));
                indicator.setLineHeight(Util.toDip(1));
                return indicator;
            }
        });
        titleView.setNavigator(commonNavigator);
        tab_layout.addView(titleView);
        
        // Without these forwards the indicator would not follow swipes; onPageSelected also tells
        // the pager view which page is current.
        pagerView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                titleView.onPageSelected(position);
                pagerView.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });
    }

    private void initView() {
        // The height is taken from "menuActualHeight", then "menuHeight", then 0.
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        actionBar.setVisibility(View.GONE);
        // Reserves menuHight dp at the bottom; a video event can remove this padding and put it
        // back.
        mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHight));
        pagerView = new ModFanAttentionStyle1PagerView(mContext, module_data, getChildFragmentManager(),actionBar);
        pagerView.show();
        pager_layout.addView(pagerView);
        
        // Listeners are attached only to child fragments the pager view actually created.
        if (pagerView.getModOfficialFragment() != null){
            pagerView.getModOfficialFragment().setOfficialNumListener(this);
        }
        if (pagerView.getModInterpreterFragment() != null){
            pagerView.getModInterpreterFragment().setOfficialNumListener(this);
        }
    }

    @Override
    public void upadteColumnOfficialNum(int type, int num) {
        // Type 1 updates the first tab and type 2 the second; num 3 shows "(3)", and 0 or less
        // clears the badge.
        if (type == 1 && officenumTv != null){
            officenumTv.setText(num > 0 ? "(" +num+ ")" : "" );
        }
        if (type == 2 && interpreternumTv != null){
            interpreternumTv.setText(num > 0 ? "(" +num+ ")" : "" );
        }
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        // The bundle can arrive before getContentView has built the pager view.
        if (pagerView != null) {
            pagerView.onResume();
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, sign, "video_play_action")) {
            // event.object must hold an Integer; 2 enters full-screen playback, and any other
            // value leaves it.
            if ((int) event.object == 2) {
                Util.setVisibility(tab_layout, View.GONE);
                mContentView.setPadding(0, 0, 0, 0);
                pagerView.getViewPager().setCanScroll(false);
            } else {
                Util.setVisibility(tab_layout, View.VISIBLE);
                mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHight));
                pagerView.getViewPager().setCanScroll(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pagerView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
