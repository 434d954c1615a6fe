package com.zenbefen.android.factory.views.tab.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Tab strip host: a FrameLayout holding one navigator and passing the pager's page events on to
 * it. Callers forward their ViewPager.OnPageChangeListener calls here.
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    /** Used when the strip is declared in a layout file. */
    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the hosted navigator; it fills this view. */
    public void setNavigator(CommonNavigator navigator) {
        // Setting the same navigator again keeps it as it is.
        if (mNavigator == navigator) {
            return;
        }
        // Removes every child, not only the old navigator.
        removeAllViews();
        mNavigator = navigator;
        // With null, the strip is empty and page events are dropped.
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Events that come before a navigator is set are lost; the navigator only learns later
        // ones.
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}
