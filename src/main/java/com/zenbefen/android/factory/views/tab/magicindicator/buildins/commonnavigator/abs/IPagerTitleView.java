package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title in a CommonNavigator. Implementations are Views; the navigator tells them when
 * their tab becomes selected or not.
 */
public interface IPagerTitleView {

    /**
     * Called when this title's tab becomes the selected one.
     */
    void onSelected();

    /**
     * Called when this title's tab stops being selected. It undoes what onSelected changed.
     */
    void onDeselected();

    /** Left edge of the drawn content (e.g. the text), in this view's coordinates. */
    int getContentLeft();

    /** Right edge of the drawn content, in this view's coordinates. */
    int getContentRight();
}
