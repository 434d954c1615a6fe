package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.util.MixBottomLayoutListener;

/**
 * Base of the news detail bottom bars: each style lays out its own row, shows the comment count,
 * switches between the day and night looks and passes its actions to the page's listener.
 */
public abstract class NewsDetailBottomBaseView extends LinearLayout {
    /**
     * Null until setCallBackListener is called. Styles must allow for a bar that has no listener.
     */
    protected MixBottomLayoutListener listener;

    public NewsDetailBottomBaseView(Context context) {
        super(context);
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailBottomBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Binds the style's views in its inflated row.
     */
    protected void initView(View view) {
    }

    /**
     * The look over a photo page.
     */
    public void initPhotoView() {
    }

    public abstract void changeStyle(boolean isNightMode);

    public abstract void setStyle(boolean isNightMode);

    /**
     * Sets the click listeners of the style's views.
     */
    public void setListeners() {
    }

    public void setCallBackListener(MixBottomLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * num arrives as text and is shown by each style in its own view.
     */
    public abstract void setCommentNum(String num);
}
