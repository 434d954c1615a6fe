package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base of the column sort panel, where a user orders the column tabs. The app has no sort panel;
 * the column bars only name its listener type.
 */
public abstract class TabSortBaseViewNew extends RelativeLayout {

    /**
     * Subclasses build the panel; this base adds no children.
     */
    public TabSortBaseViewNew(Context context) {
        super(context);
    }

    /**
     * Told the user's new column order.
     */
    public interface ITabSort {
    }
}
