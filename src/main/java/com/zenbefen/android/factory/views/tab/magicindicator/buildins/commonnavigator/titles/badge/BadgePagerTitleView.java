package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title wrapping an inner title view and a badge view (e.g. an unread count) laid over it.
 * The badge's x and y come from BadgeRules; with auto cancel the badge hides once its tab is
 * selected.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private boolean mAutoCancelBadge;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    /** Sets the badge, drawn above the inner title at its natural size. */
    public void setBadgeView(View badgeView) {
        // The old badge is removed first, so two badges never stack.
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (badgeView != null) {
            // Added after the inner title, so it is drawn over it.
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Sets the wrapped title (a View), which fills this view. */
    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (mInnerPagerTitleView != null) {
            // The title must be a View. Otherwise this cast and the one in addView throw.
            removeView((View) mInnerPagerTitleView);
        }
        mInnerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView != null) {
            // Index 0 keeps it below the badge.
            addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        mXBadgeRule = xBadgeRule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        mYBadgeRule = yBadgeRule;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the children first. The badge is then moved, and an axis without a
        // rule keeps FrameLayout's position.
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null) {
            return;
        }
        int x = mXBadgeRule == null ? mBadgeView.getLeft() : place(mXBadgeRule);
        int y = mYBadgeRule == null ? mBadgeView.getTop() : place(mYBadgeRule);
        // Keeps the badge's measured size and moves only its position.
        mBadgeView.layout(x, y, x + mBadgeView.getMeasuredWidth(), y + mBadgeView.getMeasuredHeight());
    }

    /** Position in this view's coordinates named by the rule's anchor plus its offset. */
    private int place(BadgeRule rule) {
        int anchor;
        if (rule.anchor == BadgeAnchor.CONTENT_RIGHT) {
            // For example, content right 120 with offset -5 puts the badge's edge at 115.
            anchor = getContentRight();
        } else {
            anchor = getHeight() / 2;
        }
        return anchor + rule.offset;
    }

    @Override
    public void onSelected() {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected();
        }
        if (mAutoCancelBadge && mBadgeView != null) {
            // Only hides the badge. onDeselected never shows it again.
            mBadgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeselected() {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected();
        }
    }

    @Override
    public int getContentLeft() {
        if (mInnerPagerTitleView == null) {
            // Without an inner title, the content spans the whole view, from 0 to the width.
            return 0;
        }
        // The inner title's edges are in its own coordinates. Adding its left makes them this
        // view's.
        return ((View) mInnerPagerTitleView).getLeft() + mInnerPagerTitleView.getContentLeft();
    }

    @Override
    public int getContentRight() {
        if (mInnerPagerTitleView == null) {
            return getWidth();
        }
        return ((View) mInnerPagerTitleView).getLeft() + mInnerPagerTitleView.getContentRight();
    }
}
