package com.zenbefen.android.factory.views.recyclerview.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenbefen.android.factory.views.recyclerview.sticky.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Sticky group titles for a vertical RecyclerView. A group starts at each adapter position that
 * the listener names; its title (the listener's view, groupHeight high) is drawn in a gap above
 * that row. Once the list scrolls past, the title of the group holding the top row stays pinned at
 * the top, on the list's background, until the next title pushes it up.
 */
public class SimpleDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener listener;
    private final int groupHeight;
    /**
     * Title views are cached by group name. Groups with equal names share the view made for the
     * first of them drawn.
     */
    private final Map<String, View> groupViews = new HashMap<>();

    private SimpleDecoration(Builder builder) {
        listener = builder.listener;
        groupHeight = builder.groupHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A row being removed has no adapter position, and the listener is not asked for -1. A
        // group's first row gets a gap groupHeight px high above it.
        if (position != RecyclerView.NO_POSITION && listener.getGroupName(position) != null) {
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int pinned = first;
        // Walks back from the top row to the start of its group. It ends at -1 when no group
        // starts at or before it, or when the top row has no position; then nothing is pinned.
        while (pinned >= 0 && listener.getGroupName(pinned) == null) {
            pinned--;
        }
        // The pinned title sits at the top, or lower while its own row is still in view, and is
        // pushed up by the next title.
        int pinnedTop = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || listener.getGroupName(position) == null) {
                continue;
            }
            // A title's place is the gap just above its row.
            int top = child.getTop() - groupHeight;
            if (position == pinned) {
                // pinnedTop starts at 0. With groupHeight 40 and its row at 100, the title sits at
                // 60; with the row at 20 it stays at 0.
                pinnedTop = Math.max(pinnedTop, top);
            } else {
                if (position > pinned && pinned >= 0) {
                    // The next title pushes the pinned one up. With that title's top at 30, the
                    // pinned one goes to -10 and ends exactly at 30.
                    pinnedTop = Math.min(pinnedTop, top - groupHeight);
                }
                // Other titles are drawn first, so the pinned one is drawn over them.
                drawGroup(c, parent, position, top);
            }
        }
        if (pinned >= 0) {
            drawGroup(c, parent, pinned, pinnedTop);
        }
    }

    private void drawGroup(Canvas c, RecyclerView parent, int position, int top) {
        String name = listener.getGroupName(position);
        View view = groupViews.get(name);
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Made again when the list's inner width changes, e.g. after a size or padding change.
        if (view == null || view.getWidth() != width) {
            view = listener.getGroupView(position);
            if (view.getBackground() == null) {
                // A title with no background gets the list's colour, so rows scrolled under a
                // pinned title do not show through.
                view.setBackgroundColor(backgroundColor(parent));
            }
            // Measured and laid out by hand, since the view is never attached to a window.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, groupHeight);
            groupViews.put(name, view);
        }
        c.save();
        // top may be negative while the title is being pushed up; the part above the list is then
        // cut off.
        c.translate(parent.getPaddingLeft(), top);
        view.draw(c);
        c.restore();
    }

    /**
     * The colour of the nearest plain background behind the list, so that rows do not show
     * through a pinned title; black when there is none.
     */
    private static int backgroundColor(View view) {
        // Climbs the parents until one is not a View.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).getBackground() instanceof ColorDrawable) {
                return ((ColorDrawable) ((View) v).getBackground()).getColor();
            }
        }
        return 0xFF000000;
    }

    /**
     * Builds a SimpleDecoration: init(listener), then setGroupHeight(px) and build().
     */
    public static class Builder {
        private final PowerGroupListener listener;
        /**
         * Defaults to 0: no gap, and titles of zero height until setGroupHeight is called.
         */
        private int groupHeight;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public SimpleDecoration build() {
            return new SimpleDecoration(this);
        }
    }
}
