package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Reference point a BadgeRule places the badge from: CONTENT_RIGHT (x) is the right end of the
 * inner title's content, CENTER_Y (y) is the title's vertical centre.
 */
public enum BadgeAnchor {
    /**
     * Only this anchor is read as a right edge. Any other anchor, even in an x rule, means height
     * / 2.
     */
    CONTENT_RIGHT,
    CENTER_Y
}
