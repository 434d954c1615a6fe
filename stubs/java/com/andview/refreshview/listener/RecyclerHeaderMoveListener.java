package com.andview.refreshview.listener;

/**
 * Stand-in for the header-move listener of the XRefreshView library (com.andview.refreshview),
 * which no registry serves. Told how far the list is pulled down during a pull-to-refresh drag.
 */
public interface RecyclerHeaderMoveListener {

    /**
     * @param headerMovePercent pull distance relative to the distance that starts a refresh
     * @param offsetY           pull distance in px (0 when the list is let go)
     */
    void onHeaderMove(double headerMovePercent, int offsetY);
}
