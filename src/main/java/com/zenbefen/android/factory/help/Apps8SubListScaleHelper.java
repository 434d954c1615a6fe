package com.zenbefen.android.factory.help;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Card pager for a horizontal RecyclerView of the apps home sections: a swipe snaps one card to
 * the middle of the list, with part of each neighbour showing at the edges, and the cards beside
 * the middle are shrunk by the scale factor as they move away from it. The card width and margins
 * are set by Apps8SubListAdapterHelper from the two static sizes below.
 */
public class Apps8SubListScaleHelper {

    /**
     * Padding inside each card, on both sides (px). Read by Apps8SubListAdapterHelper when an
     * adapter is created, before any helper exists, so it is set when the class loads. With the
     * peek below the card content is Variable.WIDTH - 4 * 3dp - 2 * 9dp = WIDTH - 30dp wide, the
     * width the adapters give the card images, and neighbouring images are 2 * 3dp apart.
     */
    public static int mPagePadding = dp2px(3);
    /**
     * Width of the neighbouring card's image showing at each edge of the list (px).
     */
    public static int mShowLeftCardWidth = dp2px(9);

    /**
     * Snaps the child nearest the list's centre after a fling or drag, which gives one card per
     * swipe.
     */
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private RecyclerView mRecyclerView;
    /**
     * Scale of a card one card width or more away from the middle; 1 leaves all cards full size.
     */
    private float mScale = 0.9F;
    /**
     * With the default 0 the list starts at the first card and no scroll is made.
     */
    private int mCurrentItemPos;

    public Apps8SubListScaleHelper() {
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    /**
     * Card shown in the middle when the helper is attached.
     */
    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
    }

    /**
     * Call once per list, after its layout manager is set. The list also rescales its cards after
     * each layout that changes the shown cards (RecyclerView reports it as a scroll by 0).
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scaleCards();
            }
        });
        // A snap helper throws if the list already has an OnFlingListener, such as another snap
        // helper, so attach only once per list.
        mSnapHelper.attachToRecyclerView(recyclerView);
        // Posted so that the list has been laid out and has a width and children before it scrolls
        // and scales.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                scrollToCurrentItem();
                scaleCards();
            }
        });
    }

    /**
     * This helper draws no background behind the cards, so there is nothing to refresh; kept for
     * the item views, which call it after attaching.
     */
    public void notifyBackgroundChange() {
    }

    /**
     * The first card carries an outer left margin of padding plus peek, so it is in the middle at
     * offset 0; every other card needs that offset from the list's left edge.
     */
    private void scrollToCurrentItem() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // The first card needs no scroll, and negative positions are ignored.
        if (layoutManager instanceof LinearLayoutManager && mCurrentItemPos > 0) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(mCurrentItemPos, mPagePadding + mShowLeftCardWidth);
        }
    }

    /**
     * Shrinks each shown card's height in proportion to its centre's distance from the list's
     * centre, reaching mScale at one card width away.
     */
    private void scaleCards() {
        int center = mRecyclerView.getWidth() / 2;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View card = mRecyclerView.getChildAt(i);
            // A card that is not yet measured is skipped, which avoids a division by zero.
            if (card.getWidth() == 0) {
                continue;
            }
            float distance = Math.abs((card.getLeft() + card.getRight()) / 2F - center);
            // Example: a card 300px wide whose centre is 150px off gives a fraction of 0.5 and a
            // scale of 1 - 0.1 * 0.5 = 0.95. At 300px or more off it stays at 0.9.
            float fraction = Math.min(1F, distance / card.getWidth());
            // Only the height shrinks, so the card widths and the snap positions stay as laid out.
            card.setScaleY(1F - (1F - mScale) * fraction);
        }
    }

    private static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest px. For example, 3dp at density 2.75 is 8.25, which
        // gives 8. This uses the system's display metrics, not a context's.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
