package com.zenbefen.android.factory.util;

/**
 * The actions of a detail page's bottom bar, answered by the page: write a comment, open the
 * comment list.
 */
public interface MixBottomLayoutListener {
    /**
     * Both actions are called by the bar; the page that implements this interface answers them.
     */
    void onCommentAction();

    void goCommentList();
}
