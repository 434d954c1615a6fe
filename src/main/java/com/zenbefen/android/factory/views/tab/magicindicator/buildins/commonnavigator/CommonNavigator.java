package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Horizontal, scrollable row of tab titles built from a CommonNavigatorAdapter, with the
 * adapter's indicator drawn under the selected title. In adjust mode the titles share the width
 * equally. The selected title is kept scrolled into view.
 * <p>
 * Adjust mode, right padding and item padding/margin are read when the titles are built, i.e. in
 * {@link #setAdapter}; set them before it.
 */
public class CommonNavigator extends HorizontalScrollView {

    private final FrameLayout mContainer;
    private LinearLayout mTitles;
    private View mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mRightPadding;
    /** Horizontal padding per side of each title; -1 keeps the title's own padding. */
    private int mItemPaddingH = -1;
    private int mItemPaddingTop;
    private int mItemMarginLeft;
    private int mItemMarginTop;
    private int mSelected;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    /** Set while the selected title still has to be scrolled into view after the next layout. */
    private boolean mScrollPending;

    public CommonNavigator(Context context) {
        super(context);
        // fillViewport stretches the container to the strip's width when the titles are narrower,
        // which adjust mode's weights need.
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** True: the titles share the strip's width equally instead of taking their own widths. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** Space in px kept free after the last title (e.g. for a button over the strip's right end). */
    public void setRightPadding(int px) {
        mRightPadding = px;
    }

    /** Padding of every title: {@code horizontal} on the left and right, {@code top} on top and bottom. */
    public void setTabItemPadding(int horizontal, int top) {
        mItemPaddingH = horizontal;
        mItemPaddingTop = top;
    }

    /** Margin of every title: {@code left} on the left and right, {@code top} on top and bottom. */
    public void setTabItemMargin(int left, int top) {
        mItemMarginLeft = left;
        mItemMarginTop = top;
    }

    /** Sets the adapter and (re)builds the titles and the indicator from it. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        // The old titles and indicator are dropped.
        mContainer.removeAllViews();
        mTitles = new LinearLayout(getContext());
        mTitles.setOrientation(LinearLayout.HORIZONTAL);
        // Lets the strip scroll mRightPadding px past the last title.
        mTitles.setPadding(0, 0, mRightPadding, 0);
        // A null adapter gives no titles and no indicator.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each title must be a View and an IPagerTitleView; markSelected casts it to the
            // latter.
            View title = (View) adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(mItemMarginLeft, mItemMarginTop, mItemMarginLeft, mItemMarginTop);
            if (mItemPaddingH >= 0) {
                title.setPadding(mItemPaddingH, mItemPaddingTop, mItemPaddingH, mItemPaddingTop);
            }
            mTitles.addView(title, lp);
        }
        IPagerIndicator indicator = adapter == null ? null : adapter.getIndicator(getContext());
        mIndicator = (View) indicator;
        if (indicator != null) {
            // Added first so it is drawn beneath the titles.
            indicator.setTitleContainer(mTitles);
            mContainer.addView(mIndicator, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mContainer.addView(mTitles, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Keeps the selection in range. With 5 selected and 3 titles it becomes 2; with no titles,
        // max(0, -1) gives 0.
        mSelected = Math.max(0, Math.min(mSelected, count - 1));
        markSelected();
        if (indicator != null) {
            // At rest, the indicator is placed under the selected title.
            indicator.onPageScrolled(mSelected, 0, 0);
        }
        // The new titles have no positions until laid out, so the scroll waits for onLayout.
        mScrollPending = true;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            ((IPagerIndicator) mIndicator).onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Marks the title selected and scrolls it into view. The indicator jumps there only when no
     * page scroll is running; during a scroll it follows {@link #onPageScrolled}.
     */
    public void onPageSelected(int position) {
        if (mTitles == null || position < 0 || position >= mTitles.getChildCount()) {
            return;
        }
        mSelected = position;
        markSelected();
        if (mIndicator != null && mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            ((IPagerIndicator) mIndicator).onPageScrolled(position, 0, 0);
        }
        // Before a layout, title positions are not valid. The scroll is then done in onLayout, as
        // a jump rather than animated.
        if (getWidth() > 0 && !isLayoutRequested()) {
            smoothScrollTo(scrollXFor(position), 0);
        } else {
            mScrollPending = true;
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mIndicator != null) {
            // Titles may have moved (e.g. a title's text changed); redraw the mark under them.
            mIndicator.invalidate();
        }
        // Cleared only once there are titles to scroll to.
        if (mScrollPending && mTitles != null && mTitles.getChildCount() > 0) {
            mScrollPending = false;
            scrollTo(scrollXFor(mSelected), 0);
        }
    }

    private void markSelected() {
        // mTitles is set by then: setAdapter makes it first, and onPageSelected returns while it
        // is null.
        for (int i = 0; i < mTitles.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.getChildAt(i);
            if (i == mSelected) {
                title.onSelected();
            } else {
                title.onDeselected();
            }
        }
    }

    /** Scroll position that centres title {@code index}; the scroll view clamps it to its range. */
    private int scrollXFor(int index) {
        View title = mTitles.getChildAt(index);
        // The container left 0, a title at 300 and 100 wide, and a 400 px strip give 300 + 50 -
        // 200 = 150.
        return mTitles.getLeft() + title.getLeft() + title.getWidth() / 2 - getWidth() / 2;
    }
}
