package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * Text tab title that is drawn enlarged by the max scale while its tab is selected.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    private float mMaxScale = 1.2f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    /** Scale of the selected title, e.g. 1.2 for 20% larger. */
    public void setMaxScale(float maxScale) {
        // Takes effect at the next onSelected. A title that is already selected keeps its old
        // scale.
        mMaxScale = maxScale;
    }

    @Override
    public void onSelected() {
        super.onSelected();
        // Scaling is about the view's pivot, which is its centre by default. It leaves getWidth
        // unchanged, so the content edges stay unscaled.
        setScaleX(mMaxScale);
        setScaleY(mMaxScale);
    }

    @Override
    public void onDeselected() {
        super.onDeselected();
        setScaleX(1f);
        setScaleY(1f);
    }
}
