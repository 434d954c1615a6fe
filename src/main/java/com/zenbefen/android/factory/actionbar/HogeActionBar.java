/*
 * Builds the bar in code as a RelativeLayout: a left row pinned left, a menu row pinned right, a
 * single-line title centred over the whole bar and a one-pixel divider along the bottom. addItem
 * puts items into a row, tags each view with its id and sends taps to whichever
 * OnMenuClickListener is set at tap time.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.SizeUtils;

/**
 * The action bar of every screen: left items, a centred title, right menu items and a divider.
 * Each item has an id; a tap reaches the host's onMenuClick(id, view).
 */
public class HogeActionBar extends RelativeLayout {
    /**
     * This is the bar height in dp, and also the side length of a default-size item.
     */
    public static final int HEIGHT_DP = 46;

    public interface OnMenuClickListener {
        void onMenuClick(int id, View view);
    }

    private final LinearLayout leftLayout;
    private final LinearLayout menuLayout;
    private final TextView titleView;
    private final View divider;
    private OnMenuClickListener listener;

    public HogeActionBar(Context context) {
        super(context);
        // A fixed id lets sibling views in a RelativeLayout place themselves relative to the bar.
        setId(R.id.hoge_actionbar);
        // Colors come from the config: attrs/colorScheme for the bar (default #d43c33) and
        // attrs/navBarTitleColor for the title (default #ffffff).
        setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#d43c33"));
        leftLayout = new LinearLayout(context);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, leftParams);
        menuLayout = new LinearLayout(context);
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        addView(menuLayout, menuParams);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setSingleLine();
        titleView.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole bar, not between the two rows, so it stays centred
        // however wide the rows are.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
        divider = new View(context);
        // The height of 1 is in pixels, not dp.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /**
     * Hides the bar; the host then lays its content from the top.
     */
    public void setHide_actionBar(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * Adds a left item; with defaultSize the item is a square of the bar's height.
     */
    public void addLeftView(int id, View view, boolean defaultSize) {
        addItem(leftLayout, id, view, defaultSize);
    }

    public void removeAllLeftView() {
        leftLayout.removeAllViews();
    }

    public void addMenu(int id, View view) {
        addMenu(id, view, true);
    }

    public void addMenu(int id, View view, boolean defaultSize) {
        addItem(menuLayout, id, view, defaultSize);
    }

    /**
     * The item is looked up by its Integer tag in the menu row only. Left items can't be removed
     * this way, and with duplicate ids only the first match is removed.
     */
    public void removeMenu(int id) {
        View view = menuLayout.findViewWithTag(id);
        if (view != null) {
            menuLayout.removeView(view);
        }
    }

    private void addItem(LinearLayout layout, final int id, View view, boolean defaultSize) {
        // The tag holds the id as an Integer, which removeMenu matches.
        view.setTag(id);
        // There are three size cases. defaultSize gives a square of HEIGHT_DP, e.g. 92 by 92 px at
        // density 2. Otherwise the view keeps its own layout params, or, if it has none, it gets
        // wrap width and full row height.
        if (defaultSize) {
            int size = SizeUtils.dp2px(HEIGHT_DP);
            layout.addView(view, new LinearLayout.LayoutParams(size, size));
        } else if (view.getLayoutParams() != null) {
            layout.addView(view);
        } else {
            layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after items are added. With
                // no listener set, taps do nothing.
                if (listener != null) {
                    listener.onMenuClick(id, v);
                }
            }
        });
    }
}
