package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;

import java.util.List;
import java.util.Map;

/**
 * A module's column pages: a ViewPager of fragments (one per column tab) under the module's column
 * bar. The layout given must hold the pager (id tag_pager_viewpager, a TabViewPager) and the bar's
 * holder (id tag_pager_bar). The bar is the style that the module's "attrs/CompColumnBar/style"
 * names (e.g. "CompColumnBarStyle8" for comp.CompColumnBarStyle8OfTabLayout), style 1 by default.
 * This view follows the pager's page changes and passes them on to the bar's tabs.
 */
public class FragmentStatePagerViewOfTabLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {
    protected Map<String, String> module_data;
    protected CompColumnBarBaseOfTabLayout mCompColumnBarBase;
    protected List<TagBean> tagBeanList;
    protected ViewPager mViewPager;

    public FragmentStatePagerViewOfTabLayout(Context context, int layoutRes, Map<String, String> moduleData,
                                             HogeActionBar actionBar) {
        super(context);
        module_data = moduleData;
        LayoutInflater.from(context).inflate(layoutRes, this, true);
        // Only a cast to ViewPager here. getViewPager and setCanScroll cast it further to
        // TabViewPager.
        mViewPager = (ViewPager) findViewById(R.id.tag_pager_viewpager);
        // Every page event is passed on to the bar's tab layout by the overrides below.
        mViewPager.addOnPageChangeListener(this);
        // With no style in the module data, style 1 is used.
        mCompColumnBarBase = newColumnBar(context,
                ConfigureUtils.getMultiValue(moduleData, "attrs/CompColumnBar/style", "CompColumnBarStyle1"));
        ((ViewGroup) findViewById(R.id.tag_pager_bar)).addView(mCompColumnBarBase);
    }

    /**
     * The bar of the style by its getInstance(Context); style 1 when there is no such style.
     */
    private static CompColumnBarBaseOfTabLayout newColumnBar(Context context, String style) {
        try {
            // The class name is the package, the style and "OfTabLayout", e.g.
            // "CompColumnBarStyle8" gives ...CompColumnBarStyle8OfTabLayout. Its static
            // getInstance(Context) is called with a null receiver.
            return (CompColumnBarBaseOfTabLayout) Class.forName(Variable.COMP_PACKAGE_NAME + style + "OfTabLayout")
                    .getMethod("getInstance", Context.class).invoke(null, context);
        } catch (Exception e) {
            // Any failure to find, call or cast the style's bar falls back to style 1.
            return newColumnBar(context, "CompColumnBarStyle1");
        }
    }

    public TabViewPager getViewPager() {
        return (TabViewPager) mViewPager;
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    /**
     * Shows the fragments, one page per tag, and gives the bar the tags. With keepAll, every page
     * stays made while off screen; otherwise only the neighbours of the page shown.
     */
    public void setViewPagerAdapter(final List<Fragment> fragments, List<TagBean> tags, boolean keepAll,
                                    FragmentManager fm) {
        tagBeanList = tags;
        // keepAll with 5 fragments keeps 5 pages made. An empty list still gives 1, the least the
        // pager takes. Otherwise 1: the page shown and one on each side.
        mViewPager.setOffscreenPageLimit(keepAll ? Math.max(1, fragments.size()) : 1);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                // The same fragment instance is returned each time the pager asks for a position.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mCompColumnBarBase.setTagBeanList(tags);
        mCompColumnBarBase.setCompBar(mViewPager, this);
    }

    public void setCurrentIndex(int index) {
        // The pager clamps the index and reports no selection when the page is already current.
        // Calling onPageSelected directly keeps the bar in step, though it may then see the same
        // position twice.
        mViewPager.setCurrentItem(index, false);
        onPageSelected(mViewPager.getCurrentItem());
    }

    /**
     * Shows or hides the column bar.
     */
    public void enableTabBar(boolean isEnable) {
        Util.setVisibility(mCompColumnBarBase, isEnable ? VISIBLE : GONE);
    }

    /**
     * Whether swiping turns the pages.
     */
    public void setCanScroll(boolean canScroll) {
        ((TabViewPager) mViewPager).canScroll = canScroll;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A bar without a tab layout gets no page events.
        if (mCompColumnBarBase.getTabLayout() != null) {
            mCompColumnBarBase.getTabLayout().onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mCompColumnBarBase.getTabLayout() != null) {
            mCompColumnBarBase.getTabLayout().onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mCompColumnBarBase.getTabLayout() != null) {
            mCompColumnBarBase.getTabLayout().onPageScrollStateChanged(state);
        }
    }

    /**
     * The pager, which can stop turning pages by swipe.
     */
    public static class TabViewPager extends ViewPager {
        /**
         * Swiping is on by default.
         */
        boolean canScroll = true;

        public TabViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When off, the pager neither takes touches from its children nor handles its own.
            // Children still get taps, and setCurrentItem still turns pages.
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
