package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies a CommonNavigator with its tabs: how many, a title view per tab and the indicator.
 */
public abstract class CommonNavigatorAdapter {

    /**
     * Number of tabs. Title indexes run from 0 to this count minus one.
     */
    public abstract int getCount();

    /** Returns the title view of tab {@code index}; it must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** Returns the indicator (a View), or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
