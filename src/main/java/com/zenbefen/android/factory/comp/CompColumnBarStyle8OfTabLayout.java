/*
 * Builds one tab-bar variant over a ViewPager. It hides the host action bar and adds top padding
 * of barHeight to its own root view. Tabs are drawn by a CommonNavigator with bold, scaling titles
 * and a fixed-width line indicator. An optional right-side button is driven by the config value
 * read into goModleSign. setModuleData reads config and picks the sort layout. setCompBar,
 * setListener and refreshSortLogo then branch on openColumnSort and goModleSign, and the button
 * shows a static icon or a GIF depending on AudioService.playing.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.AudioHistoryBean;
import com.zenbefen.android.factory.compcolumnbarstyle8.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.library.CoreImageLoaderUtil;
import com.zenbefen.android.library.EventUtil;

import java.util.List;
import java.util.Map;

public class CompColumnBarStyle8OfTabLayout extends CompColumnBarBaseViewOfTabLayout {
    private ImageView logoImage;
    private RelativeLayout logoImageLayout,tab_right_sort_layout,tab_right_sort_style1_layout, tab_right_sort_style2_layout;
    /**
     * An empty value means no right button is configured. A non-empty value reserves right padding
     * in setCompBar, sends setListener down the custom path and lets refreshSortLogo draw the
     * button.
     */
    private String goModleSign = "";

    /**
     * Sets this variant's tab spacing in dip-converted pixels, then binds child views from the
     * inflated view and initializes the status bar height used by setActionBar.
     */
    public CompColumnBarStyle8OfTabLayout(Context context) {
        super(context);
        paddingLeft = Util.toDip(5);
        marginLeft = Util.toDip(4);
        marginTop = Util.toDip(4);
        initView();
        initStateBarHeight();
    }

    @Override
    protected void initConfig() {

    }

    /**
     * tab_right_sort_layout is left unset here; setModuleData later points it at one of the two
     * style layouts bound below.
     */
    private void initView() {
        logoImage = (ImageView) view.findViewById(R.id.columnbar8_logo);
        logoImageLayout = (RelativeLayout) view.findViewById(R.id.columnbar8_logo_layout);
        mFadeLeftView = (ImageView) view.findViewById(R.id.left_fade_view);
        tab_right_sort_style2_layout = (RelativeLayout) view.findViewById(R.id.tab_right_sort_style2_layout);
        tab_right_sort_style1_layout = (RelativeLayout) view.findViewById(R.id.tab_right_sort_style1_layout);

    }

    public static CompColumnBarStyle8OfTabLayout getInstance(Context context) {
        return new CompColumnBarStyle8OfTabLayout(context);
    }

    @Override
    public void setCompBar(ViewPager mViewPager, ViewPager.OnPageChangeListener listener) {
        this.mViewPager = mViewPager;
        commonNavigator = new CommonNavigator(mContext);
        // Spreads tabs evenly when there are fewer than four and sorting is off, or when
        // columnAverage forces it. For example, 3 tabs with openColumnSort 0 turns adjust mode on.
        if ((tagBeanList != null && tagBeanList.size() < 4 && openColumnSort == 0) || columnAverage) {
            commonNavigator.setAdjustMode(true);
        }
        // Reserves room on the right for the sort/button view, using its measured width if that
        // exceeds 45dip and 45dip otherwise. An unmeasured view reports 0, so it falls back to
        // 45dip.
        if (openColumnSort == 1 || !TextUtils.isEmpty(goModleSign)) {
            commonNavigator.setRightPadding(mTabSortView != null && mTabSortView.getMeasuredWidth() > Util.toDip(45) ? mTabSortView.getMeasuredWidth() : Util.toDip(45));
        }

        // Horizontal item padding is 40% of tagPading, truncated to int. For example, tagPading 20
        // gives (int)(20 * 0.8 / 2) = 8.
        commonNavigator.setTabItemPadding((int)(tagPading  * 0.8 / 2), paddingTop);
        commonNavigator.setTabItemMargin(marginLeft, marginTop);
        commonNavigator.setAdapter(getCommonNavigatorAdapter());
        mTabLayout.setNavigator(commonNavigator);
    }

    @Override
    public void setActionBar(HogeActionBar actionBar) {
        super.setActionBar(actionBar);
        // The action bar is both flagged hidden and set GONE, and the top padding of barHeight is
        // applied to this component's root view instead.
        actionBar.setHide_actionBar(true);
        Util.setVisibility(actionBar, View.GONE);
        view.setPadding(0, barHeight, 0, 0);
    }

    @Override
    public boolean getActionBarVisibility() {
        // Always reports the action bar as hidden, consistent with setActionBar.
        return false;
    }


    @Override
    protected void initFadeView() {
        if (mFadeLeftView != null) {
            // Left fade is fixed at 20dip wide and columnHeight tall, so it matches the tab row
            // height.
            mFadeLeftView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams fadeleftpar = new RelativeLayout.LayoutParams(
                    Util.toDip(20), Util.toDip(columnHeight));
            mFadeLeftView.setLayoutParams(fadeleftpar);
        }


        if (mFadeRightView != null) {
            mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The 40dip right margin keeps the right fade clear of the 40dip-wide sort layout
            // sized in refreshSortLogo.
            mFadeRightView.getLayoutParams().height = Util.toDip(columnHeight);
            ((RelativeLayout.LayoutParams) mFadeRightView.getLayoutParams()).setMargins(0, 0, Util.toDip(40), 0);
        }

        ThemeUtil.setImageResource(mContext, mFadeRightView, R.drawable.comp_columebarstyle8_faderight_bg);

    }

    @Override
    public void initColumnSortLayout(RelativeLayout mTabSortContainerLayout) {
        super.initColumnSortLayout(mTabSortContainerLayout);
        // Reapplies this variant's right-fade height and 40dip margin after the base sort-layout
        // setup has run.
        if (mFadeRightView != null) {
            mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
            mFadeRightView.getLayoutParams().height = Util.toDip(columnHeight);
            ((RelativeLayout.LayoutParams) mFadeRightView.getLayoutParams()).setMargins(0, 0, Util.toDip(40), 0);
        }
    }

    @Override
    protected SimplePagerTitleView getPagerTitleView() {
        // The cast requires BlodTransitionPagerTitleView to be a ScaleTransitionPagerTitleView,
        // otherwise it throws ClassCastException. A max scale of 1.1 enlarges the selected title
        // by up to 10%.
        SimplePagerTitleView simplePagerTitleView = new BlodTransitionPagerTitleView(mContext);
        ((ScaleTransitionPagerTitleView) simplePagerTitleView).setMaxScale(1.1f);
        return simplePagerTitleView;
    }

    @Override
    protected IPagerIndicator getPagerIndicator() {
        LinePagerIndicator indicator = new LinePagerIndicator(mContext);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        //自己设置距离底部距离
        indicator.setYOffset(columnBottomLineDistance == 0 ? 0 : columnBottomLineDistance + Util.toDip(2));
        indicator.setColors(cursorLineColor);
        indicator.setLineHeight(cursorLineHeight);
        // MODE_EXACTLY draws the line at this fixed width, defaulting to 10dip when no width is
        // configured. Corner radius below likewise defaults to 2dip.
        indicator.setLineWidth(columnLineWidth == 0 ? Util.toDip(10) : columnLineWidth);
        indicator.setBackgroundColor(cursorBackground);
        indicator.setRoundRadius(columnLineCorner == 0 ? Util.toDip(2) : columnLineCorner);
        return indicator;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.compcolumnbarstyle8_tablayout;
    }

    @Override
    protected void setListener() {
        // Uses the base listeners when column sorting is on or no right button is configured.
        // Otherwise the logo and the right button get the handlers below, and mTabSortView is
        // expected to be non-null here.
        if (openColumnSort == 1 || TextUtils.isEmpty(goModleSign)) {
            super.setListener();
        } else {
            final String columnLeftAction = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnLeftAction", "");
            // The logo only becomes clickable when a columnLeftAction value is configured.
            if (!TextUtils.isEmpty(columnLeftAction)) {
                logoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Go2Util.goTo(mContext, null, columnLeftAction, null, null);
                    }
                });
            }


            mTabSortView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While audio plays, the button reopens playback through AudioService.outLink,
                    // and nothing happens if outLink is empty.
                    if (AudioService.playing) {
                        List<AudioHistoryBean> records = Util.getFinalDb().findAllByWhere(AudioHistoryBean.class, null);
                        // With no history, or when the first stored record is live audio, outLink
                        // is opened without extras. Otherwise the record's audio id and the
                        // float-view flag are passed in a Bundle.
                        if (records == null || records.size() == 0 || records.get(0).isLiveAudio()) {
                            if (!TextUtils.isEmpty(AudioService.outLink)) {
                                Go2Util.goTo(mContext, AudioService.outLink, "", "", null);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("vod_id", records.get(0).getAudioid());
                            bundle.putBoolean(FloatViewUtil.ISFromFloatView, true);
                            if (!TextUtils.isEmpty(AudioService.outLink)) {
                                Go2Util.goTo(mContext, AudioService.outLink, "", "", bundle);
                            }
                        }
                    } else {
                        // When nothing is playing, the button posts the tab-change event keyed by
                        // goModleSign.
                        EventUtil.getInstance().post(goModleSign, "event_tab_chane", null);
                    }
                }
            });
        }
    }

    @Override
    public void setModuleData(Map<String, String> module_data) {
        super.setModuleData(module_data);
        // Must run before setCompBar, setListener and refreshSortLogo, since each of them branches
        // on goModleSign.
        goModleSign = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnRigthBtn", "");
        // Builds the sort layout only when base sorting is off but a right button is configured,
        // passing a fresh RelativeLayout as its container.
        if (openColumnSort == 0 && !TextUtils.isEmpty(goModleSign)) {
            initColumnSortLayout(new RelativeLayout(mContext));
        }
        String colunnOrderType = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnOrderType", "1");
        // columnOrderType "1", which is also the default, selects the style1 layout, and any other
        // value selects style2.
        if (TextUtils.equals("1", colunnOrderType)) {
            tab_right_sort_layout = tab_right_sort_style1_layout;
        } else {
            tab_right_sort_layout = tab_right_sort_style2_layout;
        }
        // initFadeView runs here so the fade sizes use the columnHeight in effect at this point.
        initFadeView();
        logoImageLayout.getLayoutParams().height = Util.toDip(columnHeight);

        // In multi-app mode the logo area is hidden entirely.
        if (ConfigureUtils.isMultiAppModle()) {
            Util.setVisibility(logoImageLayout, View.GONE);
        }
    }


    @Override
    public void refreshSortLogo() {
        // Returns early in the same cases where setListener falls back to the base listeners, or
        // when no sort view exists.
        if (mTabSortView == null || openColumnSort == 1 || TextUtils.isEmpty(goModleSign))
            return;
        if (tab_right_sort_layout != null) {
            // The container is 40dip wide and columnHeight tall, matching the 40dip right margin
            // given to the right fade.
            tab_right_sort_layout.getLayoutParams().height = Util.toDip(columnHeight);
            tab_right_sort_layout.getLayoutParams().width = Util.toDip(40);
            tab_right_sort_layout.setBackgroundColor(columnBackgroundColor);

        }


        // Both branches place a 17x16dip icon at the right edge, vertically centered, with a 7dip
        // right margin. Only the image differs: a static icon when idle, and a GIF while audio
        // plays.
        if (!AudioService.playing) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Util.toDip(17), Util.toDip(16));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);  //设置此属性.控件将在父布局的最右侧显示.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.rightMargin = Util.toDip(7);
            layoutParams.topMargin = marginTop;
            layoutParams.bottomMargin = marginTop;
            mTabSortView.setPadding(0, 0, 0, 0);
            mTabSortView.setLayoutParams(layoutParams);
            mTabSortView.setImageResource(R.drawable.tab_sort_icon);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Util.toDip(17), Util.toDip(16));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);  //设置此属性.控件将在父布局的最右侧显示.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.rightMargin = Util.toDip(7);
            layoutParams.topMargin = marginTop;
            layoutParams.bottomMargin = marginTop;

            mTabSortView.setLayoutParams(layoutParams);
            mTabSortView.setPadding(0, 0, 0, 0);
            // tab_sort_icon is passed as the default image for the GIF load, so the button shows
            // the same icon as the idle state.
            CoreImageLoaderUtil.loadingGifImg(mContext, R.raw.columnstyle8_sort_gif, mTabSortView, R.drawable.tab_sort_icon);
        }
    }
}
