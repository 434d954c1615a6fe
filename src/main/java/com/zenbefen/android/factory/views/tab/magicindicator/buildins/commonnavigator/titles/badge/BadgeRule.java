package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Places one edge of a badge: its left edge (x rule) or top edge (y rule) goes to the anchor
 * plus the offset in px.
 */
public class BadgeRule {

    final BadgeAnchor anchor;
    /**
     * In px. A negative value puts the edge before or above the anchor.
     */
    final int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }
}
