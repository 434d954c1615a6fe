package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.Arrays;
import java.util.List;

/**
 * Indicator drawing a line under the selected title, sliding between titles while the pager
 * scrolls. The mode sets the line's width: the whole title, the title's content, or a fixed width
 * centred under the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** Line spans the whole title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** Line spans the title's content (its text). */
    public static final int MODE_WRAP_CONTENT = 1;
    /** Line has the width set by {@link #setLineWidth}, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();
    private ViewGroup mTitles;
    private int mMode = MODE_MATCH_EDGE;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private float mYOffset;
    private List<Integer> mColors;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        // The defaults are 10 dp wide and 2 dp high. At density 3 that gives 30 px and 6 px.
        float density = context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * density;
        mLineHeight = 2 * density;
    }

    /**
     * Takes one of the MODE_ constants. Any other value falls to the default branch of edges,
     * which spans the whole title.
     */
    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    /** Line width in px, used in MODE_EXACTLY. */
    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    /**
     * A height of 0 or less makes onDraw draw nothing.
     */
    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    /** Corner radius of the line's ends in px. */
    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    /** Distance in px from the bottom edge up to the line. */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    /** Line colours; tab i uses colour i modulo their number. */
    public void setColors(Integer... colors) {
        // With no colours the line is black.
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void setTitleContainer(ViewGroup titles) {
        mTitles = titles;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTitles == null ? 0 : mTitles.getChildCount();
        // Before a title container is set, or while it has no titles, nothing is drawn.
        if (count == 0 || mLineHeight <= 0) {
            return;
        }
        // A position past the last title pins the line to it. On the last title next equals
        // current, so the offset moves nothing.
        int current = Math.max(0, Math.min(mPosition, count - 1));
        int next = Math.min(current + 1, count - 1);
        float[] from = edges(mTitles.getChildAt(current));
        float[] to = edges(mTitles.getChildAt(next));
        // Moves linearly from one title's edges to the next one's. For example, left 0 to 200 at
        // offset 0.25 gives 50.
        mLine.left = from[0] + (to[0] - from[0]) * mPositionOffset;
        mLine.right = from[1] + (to[1] - from[1]) * mPositionOffset;
        // The line's bottom sits yOffset above this view's bottom edge, and its top lineHeight
        // above that.
        mLine.bottom = getHeight() - mYOffset;
        mLine.top = mLine.bottom - mLineHeight;
        // The colour switches to the next tab's colour once the scroll passes halfway.
        int nearest = mPositionOffset > 0.5f ? next : current;
        mPaint.setColor(mColors == null || mColors.isEmpty() ? Color.BLACK : mColors.get(nearest % mColors.size()));
        canvas.drawRoundRect(mLine, mRoundRadius, mRoundRadius, mPaint);
    }

    /** Left and right ends of the line under {@code title}, in this view's coordinates. */
    private float[] edges(View title) {
        // Title positions are relative to the container. Adding the container's left puts them in
        // this view's coordinates.
        float left = mTitles.getLeft() + title.getLeft();
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                if (title instanceof IPagerTitleView) {
                    IPagerTitleView content = (IPagerTitleView) title;
                    return new float[]{left + content.getContentLeft(), left + content.getContentRight()};
                }
                // A title that is not an IPagerTitleView has no content edges, so the whole title
                // is used.
                return new float[]{left, left + title.getWidth()};
            case MODE_EXACTLY:
                // For example, left 100, width 80 and line width 30 give 125 to 155.
                float centre = left + title.getWidth() / 2f;
                return new float[]{centre - mLineWidth / 2, centre + mLineWidth / 2};
            default:
                return new float[]{left, left + title.getWidth()};
        }
    }
}
