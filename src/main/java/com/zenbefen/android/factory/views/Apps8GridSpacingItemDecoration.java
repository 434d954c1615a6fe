/*
 * Sets item offsets for a RecyclerView grid: the leftmost and rightmost columns take the edge
 * padding and inner sides take half the spacing. The first row takes top padding, and every item
 * gets either the spacing below it or, in a trailing partial row, the bottom padding. The span
 * count is read from the GridLayoutManager on every call, and the edge padding stays zero unless
 * setPadding is called.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分割线实现类
 */
public class Apps8GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Half goes on each inner side, so two neighbouring items together leave one full gap; the
     * whole value is used below each item.
     */
    private int spacing;

    private int padding_left;
    private int padding_top;
    private int padding_right;
    private int padding_bottom;

    public Apps8GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public void setPadding(int padding_left, int padding_top, int padding_right, int padding_bottom) {
        this.padding_left = padding_left;
        this.padding_top = padding_top;
        this.padding_right = padding_right;
        this.padding_bottom = padding_bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();

        int itemPosition = parent.getChildAdapterPosition(view);//获取当前item的位置
        // With spanCount 2, position 0 gives column 1 (left edge) and position 1 gives 0 (right
        // edge); 0 always marks the last column.
        int column = (itemPosition + 1) % spanCount;//获取当前Item位于哪一列
        if (column == 1) {
            outRect.left = padding_left;
        } else {
            outRect.left = spacing / 2;
        }
        if (column == 0) {
            outRect.right = padding_right;
        } else {
            outRect.right = spacing / 2;
        }
        if (itemPosition < spanCount) {//设置第一行item的顶部(top)间距
            outRect.top = padding_top;
        }
        // With 5 items in 2 columns the threshold is 5 - 1 = 4, so only position 4 gets
        // padding_bottom; when the count divides evenly no position reaches it and the last row
        // keeps the spacing.
        if (itemPosition >= childCount - childCount % spanCount) {//设置最后不满一行的Item的底部(bottom)间距
            outRect.bottom = padding_bottom;
        } else {
            outRect.bottom = spacing;
        }
    }

    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
