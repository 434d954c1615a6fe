/*
 * Builds a column title bar for a ViewPager from module config and a tag list, and keeps the
 * config values in fields that later steps read. The constructor inflates the content and finds
 * its views. setModuleData reads every style value, lets initConfig adjust spacing and applies the
 * background, strip height and fades. setTagBeanList supplies the titles, and setCompBar then
 * builds the CommonNavigator from the fields already set. setModuleData must therefore run before
 * setCompBar, and the adapter reads tagBeanList whenever the navigator asks it for titles.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.util.ConvertUtils;

import net.tsz.afinal.db.FinalDb;

import java.util.List;
import java.util.Map;

/**
 * Base of the column bars on a tab strip (MagicIndicator): a row of column titles over the pages,
 * with the style's title view and indicator. The content layout (getContentLayout) holds the strip
 * (id column_tab_layout) and the edge fades (left_fade_view, right_fade_view). The look comes from
 * the module's "attrs/CompColumnBar/..." settings (sizes in dp). Tapping a title turns the pager
 * to it; the pager's owner passes page changes on to getTabLayout(). The app has no column sort
 * panel: the sort members do nothing, and the sort button exists only as a style's right button.
 */
public abstract class CompColumnBarBaseViewOfTabLayout extends CompColumnBarBaseOfTabLayout {
    /**
     * Used to create the CommonNavigator and the sort button after construction.
     */
    protected Context mContext;
    protected View view;
    /**
     * Set by setModuleData; initNavigatorData looks up "uniqueid" in it, so that call needs
     * setModuleData to have run first.
     */
    protected Map<String, String> module_data;
    protected HogeActionBar actionBar;
    protected ImageView mFadeLeftView, mFadeRightView, mTabSortView;
    protected MagicIndicator mTabLayout;
    protected CommonNavigator commonNavigator;
    protected ViewPager mViewPager;
    protected List<TagBean> tagBeanList;
    protected int openColumnSort;
    protected boolean columnAverage;
    /**
     * Besides paddingLeft, initConfig sets only the two margins. paddingTop stays 0 unless a
     * subclass sets it, and barHeight is filled only by initStateBarHeight.
     */
    protected int tagPading, paddingLeft, paddingTop, marginLeft, marginTop, barHeight;
    protected int columnHeight, columnBackgroundColor, columnTextColor, selectedColumnTextColor;
    protected int cursorLineColor, cursorLineHeight, columnLineWidth, columnLineCorner, cursorBackground, columnBottomLineDistance;
    /**
     * Kept as configured and applied as sp in getTitleView, so the default 15 gives 15sp titles.
     */
    protected float columnFontSize, selectedColumnFontSize;

    public CompColumnBarBaseViewOfTabLayout(Context context) {
        super(context);
        mContext = context;
        // Passing this as root with attach false lets the layout's root get params from this view
        // type; addView on the next line then attaches it.
        view = LayoutInflater.from(context).inflate(getContentLayout(), this, false);
        addView(view);
        mTabLayout = (MagicIndicator) view.findViewById(R.id.column_tab_layout);
        mFadeLeftView = (ImageView) view.findViewById(R.id.left_fade_view);
        mFadeRightView = (ImageView) view.findViewById(R.id.right_fade_view);
    }

    /**
     * The superclass constructor calls this before a subclass's fields are set, so an override
     * must not read them. The layout it names must contain the three ids the constructor looks up.
     */
    protected int getContentLayout() {
        return R.layout.compcolumnbar_tablayout;
    }

    /**
     * Sets this style's spacing: a 6dp left padding of the strip and no title margins.
     */
    protected void initConfig() {
        paddingLeft = Util.toDip(6);
        marginLeft = 0;
        marginTop = 0;
    }

    /**
     * Makes the edge fades as high as the bar.
     */
    protected void initFadeView() {
        // The null check allows a layout from getContentLayout that lacks one or both fades.
        for (ImageView fade : new ImageView[]{mFadeLeftView, mFadeRightView}) {
            if (fade != null) {
                fade.setScaleType(ImageView.ScaleType.FIT_XY);
                fade.getLayoutParams().height = Util.toDip(columnHeight);
            }
        }
    }

    /**
     * Called once per title in getTitleView, so each call should return a new view for its tab.
     */
    protected abstract SimplePagerTitleView getPagerTitleView();

    protected abstract IPagerIndicator getPagerIndicator();

    /**
     * Binds the clicks of the bar's buttons; the base bar has none.
     */
    protected void setListener() {
    }

    /**
     * Reads the status bar's height into barHeight.
     */
    protected void initStateBarHeight() {
        // getIdentifier returns 0 when no such resource exists, and barHeight then falls back to
        // 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        barHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public void setModuleData(Map<String, String> moduleData) {
        module_data = moduleData;
        String bar = "attrs/CompColumnBar/";
        // Each getMultiNum call takes the module's value under the "attrs/CompColumnBar/" key or
        // the given default, e.g. a height of 35 when none is set.
        columnHeight = ConfigureUtils.getMultiNum(moduleData, bar + "columnHeight", 35);
        openColumnSort = ConfigureUtils.getMultiNum(moduleData, bar + "openColumnSort", 0);
        // With the default "0" this is false. true puts the CommonNavigator in adjust mode at
        // setCompBar.
        columnAverage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, bar + "columnAverage", "0"));
        // Converted here and halved per side in setCompBar, so the default 20 gives Util.toDip(20)
        // / 2 on each side of a title.
        tagPading = Util.toDip(ConfigureUtils.getMultiNum(moduleData, bar + "tagPading", 20));
        columnBackgroundColor = ConfigureUtils.getMultiColor(moduleData, bar + "columnBackground", "#ffffff");
        columnTextColor = ConfigureUtils.getMultiColor(moduleData, bar + "columnTextColor", "#666666");
        selectedColumnTextColor = ConfigureUtils.getMultiColor(moduleData, bar + "selectedColumnTextColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#d43c33"));
        columnFontSize = ConfigureUtils.getMultiNum(moduleData, bar + "columnFontSize", 15);
        selectedColumnFontSize = ConfigureUtils.getMultiNum(moduleData, bar + "selectedColumnFontSize", 17);
        cursorLineColor = ConfigureUtils.getMultiColor(moduleData, bar + "cursorLineColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#d43c33"));
        cursorLineHeight = Util.toDip(ConfigureUtils.getMultiNum(moduleData, bar + "cursorLineHeight", 2));
        columnLineWidth = Util.toDip(ConfigureUtils.getMultiNum(moduleData, bar + "columnLineWidth", 0));
        columnLineCorner = Util.toDip(ConfigureUtils.getMultiNum(moduleData, bar + "columnLineCorner", 0));
        cursorBackground = ConfigureUtils.getMultiColor(moduleData, bar + "cursorBackground", "#00000000");
        columnBottomLineDistance = Util.toDip(ConfigureUtils.getMultiNum(moduleData, bar + "columnBottomLineDistance", 0));
        // The configured sizes and colours are already read, so initConfig may rely on them.
        initConfig();
        view.setBackgroundColor(columnBackgroundColor);
        // The strip's layout params are changed in place, turning the stored height into a pixel
        // height.
        mTabLayout.getLayoutParams().height = Util.toDip(columnHeight);
        mTabLayout.setPadding(paddingLeft, 0, 0, 0);
        initFadeView();
    }

    @Override
    public void setActionBar(HogeActionBar hogeActionBar) {
        actionBar = hogeActionBar;
    }

    @Override
    public void setTagBeanList(List<TagBean> tagBeanList) {
        // setListener runs again on every new list, so an override should not stack duplicate
        // listeners.
        this.tagBeanList = tagBeanList;
        setListener();
    }

    /**
     * Builds the titles for the pager; the pager's owner passes its page changes on to the strip.
     */
    @Override
    public void setCompBar(ViewPager viewPager, ViewPager.OnPageChangeListener pageChangeListener) {
        // Reads columnAverage, tagPading, the margins and paddingTop as they are now, so any later
        // setModuleData call leaves this navigator unchanged.
        mViewPager = viewPager;
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(columnAverage);
        commonNavigator.setTabItemPadding(tagPading / 2, paddingTop);
        commonNavigator.setTabItemMargin(marginLeft, marginTop);
        commonNavigator.setAdapter(getCommonNavigatorAdapter());
        // Once the navigator is set, it asks the adapter for the count, titles and indicator.
        mTabLayout.setNavigator(commonNavigator);
    }

    /**
     * One title per tag (this style's title view, in the configured sizes and colours), tapping it
     * turns the pager; and this style's indicator.
     */
    protected CommonNavigatorAdapter getCommonNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives an empty strip rather than an exception.
                return tagBeanList == null ? 0 : tagBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = getPagerTitleView();
                // The index comes from getCount over the same list, so it is in range as long as
                // the list is not swapped afterwards.
                title.setText(tagBeanList.get(index).getName());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, columnFontSize);
                title.setNormalColor(columnTextColor);
                title.setSelectedColor(selectedColumnTextColor);
                // Starts each title in the normal colour until the navigator marks the current
                // page selected.
                title.onDeselected();
                title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap only moves the pager; the strip's highlight follows when the
                        // owner passes the page change on to getTabLayout().
                        mViewPager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return getPagerIndicator();
            }
        };
    }

    /**
     * The bar's height in px: the strip and the top padding of its content.
     */
    @Override
    public int getColumnBarHeight() {
        // With columnHeight 35 and no top padding this is Util.toDip(35).
        return Util.toDip(columnHeight) + view.getPaddingTop();
    }

    /**
     * Fetches the columns from the module's API path named by scope; success gets the raw reply
     * (with no NavBean), error a failed or unusable reply.
     */
    @Override
    public CompColumnBarBaseOfTabLayout initNavigatorData(final Context context, String scope,
                                                          final IColumnNavigatorListener listener) {
        // The URL is the API entry of this module's uniqueid combined with the scope path.
        String url = ConfigureUtils.getUrl(ConfigureUtils.getApiData(module_data.get("uniqueid")), scope);
        DataRequestUtil.getInstance(context).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(context, response, false)) {
                    // Only a reply that passes ValidateHelper reaches success, with null in place
                    // of a NavBean and the raw text as the second argument.
                    listener.success(null, response);
                } else {
                    listener.error();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.error();
            }
        });
        // Returns this so the call can be chained.
        return this;
    }

    /**
     * Makes the sort button (mTabSortView) at the right end of the bar.
     */
    @Override
    public void initColumnSortLayout(RelativeLayout barTabSortLayout) {
        // The null check means repeated calls add only one button; each call still refreshes its
        // logo.
        if (mTabSortView == null) {
            mTabSortView = new ImageView(mContext);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_RIGHT);
            addView(mTabSortView, lp);
        }
        refreshSortLogo();
    }

    @Override
    public void refreshSortLogo() {
    }

    @Override
    public MagicIndicator getTabLayout() {
        return mTabLayout;
    }

    @Override
    public CommonNavigator getCommonNavigator() {
        return commonNavigator;
    }

    @Override
    public int getPosition() {
        // Gives 0 until setCompBar has supplied a pager.
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    @Override
    public void setFadeView(boolean isshow, boolean tabSort) {
        // Both fades are shown or hidden together.
        Util.setVisibility(mFadeLeftView, isshow ? VISIBLE : GONE);
        Util.setVisibility(mFadeRightView, isshow ? VISIBLE : GONE);
    }

    @Override
    public void changeCompBarBg(boolean isPalette, String color, int position, int loadColor) {
        // With isPalette the loadColor int is used as is; otherwise the colour string is parsed by
        // ColorUtil.
        view.setBackgroundColor(isPalette ? loadColor : ColorUtil.getColor(color));
    }

    @Override
    public boolean isOutLinkTag() {
        return false;
    }

    @Override
    public boolean getTabSortVibility() {
        return false;
    }

    @Override
    public void setColumnSortParams(List<TagBean> selectTagList, List<TagBean> unselectTagList, int tagPosition, FinalDb fdb) {
    }

    @Override
    public void openColumnSort(boolean isAbsolutePosition, int position) {
    }

    @Override
    public void closeColumnSort() {
    }

    @Override
    public void updateViewPager(boolean flag) {
    }

    @Override
    public void setTabSortListener(TabSortBaseViewNew.ITabSort iTabSort) {
    }

    @Override
    public void initTabSortView() {
    }

    @Override
    public void setPagerSelectedListener(IPagerSelectedListener mPagerSelectedListener) {
    }
}
