package com.zenbefen.android.factory.views.recyclerview.sticky.listener;

import android.view.View;

/**
 * Names the group titles of a SimpleDecoration list.
 */
public interface PowerGroupListener {

    /**
     * The title of the group that starts at the adapter position, or null where none starts.
     */
    String getGroupName(int position);

    /**
     * The view drawn as the title of the group that starts at the adapter position.
     */
    View getGroupView(int position);
}
