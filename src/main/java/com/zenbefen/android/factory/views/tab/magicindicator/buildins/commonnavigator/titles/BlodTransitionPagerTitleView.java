package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Scaling text tab title that is also bold while its tab is selected.
 */
public class BlodTransitionPagerTitleView extends ScaleTransitionPagerTitleView {

    public BlodTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        // Bold text measures wider, so getContentLeft and getContentRight change with selection. A
        // MODE_WRAP_CONTENT line follows them.
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected() {
        super.onDeselected();
        setTypeface(Typeface.DEFAULT);
    }
}
