package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * The list as its data loader sees it (RecyclerViewLayout implements it).
 */
public interface RecyclerListener {

    /**
     * Turns loading the next page at the end of the list on or off.
     */
    void setPullLoadEnable(boolean enable);

    /**
     * Ends the running refresh or load-more and shows the rows (the empty state when there are
     * none).
     */
    void showData(boolean flag);

    /**
     * Drops only the header row; the items stay.
     */
    void removeHeaderView();
}
