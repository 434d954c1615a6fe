/*
 * Declares the contract for a column bar shown above a tabbed ViewPager. Concrete bars implement
 * the binding to the pager, the tab list, the column-sort panel and its button, loading of
 * navigator data, and background changes. The only concrete behaviour here is that the action bar
 * is reported visible. Two nested callbacks carry results back to the caller:
 * IColumnNavigatorListener for navigator data, which either succeeds or fails, and
 * IPagerSelectedListener for the selected page position.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public abstract class CompColumnBarBaseOfTabLayout extends RelativeLayout {


    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
    }

    public CompColumnBarBaseOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //隐藏导航栏的不显示栏目bar
    public boolean getActionBarVisibility() {
        // The default is always true; a subclass returns false to hide the bar.
        return true;
    }

    public abstract boolean getTabSortVibility();

    public abstract void setFadeView(boolean isshow, boolean tabSort);

    public abstract void setActionBar(HogeActionBar hogeActionBar);

    /**
     * 设置相关数据
     *
     * @param fdb fdb数据缓存对象
     */
    public abstract void setColumnSortParams(List<TagBean> selectTagList, List<TagBean> unselectTagList, int tagPosition, FinalDb fdb);


    public abstract void openColumnSort(boolean isAbsolutePosition, int position);

    public abstract void setTagBeanList(List<TagBean> tagBeanList);

    public abstract void setModuleData(Map<String, String> moduleData);

    public abstract void refreshSortLogo();

    public abstract void updateViewPager(boolean flag);

    public abstract void setTabSortListener(TabSortBaseViewNew.ITabSort iTabSort);

    /**
     * Binds the bar to the pager and to a page-change listener supplied by the caller.
     */
    public abstract void setCompBar(ViewPager viewPager, ViewPager.OnPageChangeListener pageChangeListener);

    public abstract int getColumnBarHeight();

    public abstract void closeColumnSort();

    /**
     * 一级标签组件内icon或者标签内容 是否被外链需要特殊处理的定制方法
     */
    public abstract boolean isOutLinkTag();


    public abstract int getPosition();

    public abstract void setPagerSelectedListener(IPagerSelectedListener mPagerSelectedListener);

    /**
     * 改变compBar的背景
     */
    public abstract void changeCompBarBg(boolean isPalette, String color, int position, int loadColor);

    public abstract MagicIndicator getTabLayout();

    public abstract CommonNavigator getCommonNavigator();

    /**
     * Returns a CompColumnBarBaseOfTabLayout, so a call can be chained. The loaded data is
     * reported through the given listener.
     */
    public abstract CompColumnBarBaseOfTabLayout initNavigatorData(Context context, String scope, IColumnNavigatorListener iColumnNavigatorListener);

    /**
     * 初始化标签组件内的标签设置按钮（例如：tabSort按钮）
     */
    public abstract void initTabSortView();

    /**
     * 初始化显示标签设置的布局（例如，tabSort的布局）
     */
    public abstract void initColumnSortLayout(RelativeLayout barTabSortLayout);

    public interface IColumnNavigatorListener {
        /**
         * Receives the loaded NavBean together with a scope string.
         */
        void success(NavBean bean, String scope);

        /**
         * Called instead of success when loading fails; it carries no details.
         */
        void error();
    }

    public interface IPagerSelectedListener {
        /**
         * Called with the index of the selected page.
         */
        void setOnPagerSelectListener(int position);
    }

}
