package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

/**
 * The mark under the selected tab of a CommonNavigator. Implementations are Views laid over the
 * whole row of titles, from its left edge.
 */
public interface IPagerIndicator {

    /** Gives the row whose children are the title views; called again after each rebuild. */
    void setTitleContainer(ViewGroup titles);

    /** Places the mark between tab {@code position} and the next one by {@code positionOffset}. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
