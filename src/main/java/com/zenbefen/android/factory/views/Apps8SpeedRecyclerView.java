package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView of the apps home sections that flings slower than a plain one: every fling runs
 * with its velocity scaled down, so a swipe over the card pager moves about one card instead of
 * racing through the row. A snap helper attached to it sees the scaled velocity too.
 */
public class Apps8SpeedRecyclerView extends RecyclerView {
    /**
     * Share of the fling velocity that is kept.
     */
    private static final float FLING_SCALE = 0.5F;

    public Apps8SpeedRecyclerView(Context context) {
        super(context);
    }

    public Apps8SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Apps8SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The int cast truncates toward zero: 3001 px/s becomes 1500. RecyclerView ignores flings
        // below its minimum velocity, so a weak swipe may now not fling at all.
        return super.fling((int) (velocityX * FLING_SCALE), (int) (velocityY * FLING_SCALE));
    }
}
