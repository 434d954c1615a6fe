package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * Loads the pages of a RecyclerViewLayout.
 */
public interface RecyclerDataLoadListener {

    /**
     * @param recyclerLayout the list asking
     * @param isRefresh      true to load the first page again, false for the next page
     */
    void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh);
}
