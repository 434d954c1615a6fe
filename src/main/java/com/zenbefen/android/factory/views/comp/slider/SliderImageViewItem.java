/*
 * Lays out a full-size picture with a single-line title band added after it, so the band draws
 * over the picture's bottom edge. The getters hand the two views to whoever fills the slide.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One slide: the picture, with the title on a dark band at its bottom. This slide style has no
 * suspended date box, so its getters give null.
 */
public class SliderImageViewItem extends FrameLayout {
    private final ImageView imageView;
    private final TextView titleView;

    public SliderImageViewItem(Context context) {
        super(context);
        imageView = new ImageView(context);
        // CENTER_CROP fills the slide and trims what overflows, keeping the aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine();
        titleView.setBackgroundColor(0x99000000);
        // Converts 10dp to pixels by hand: at density 3 this is 30 px sideways and 15 px above and
        // below.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad / 2, pad, pad / 2);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * These three always return null, so code reaching them must check for null.
     */
    public View getSlider_suspend_view() {
        return null;
    }

    public TextView getSuspend_date() {
        return null;
    }

    public TextView getSuspend_title() {
        return null;
    }
}
