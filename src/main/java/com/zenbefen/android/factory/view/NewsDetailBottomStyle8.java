/*
 * Draws the bottom bar of a news detail page: a 1-pixel divider, then a 50-unit bar inflated from
 * a layout, with a field that opens a new comment and an area that opens the comment list. Both
 * tap targets pass through to a MixBottomLayoutListener once setCallBackListener supplies one.
 * changeStyle switches between a day and a night colour scheme, and initPhotoView gives a dark
 * scheme for photo pages. Each constructor runs init, so the child views exist before any styling
 * call.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetailstyle8.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;

public class NewsDetailBottomStyle8 extends NewsDetailBottomBaseView {

    private View view, line;
    private FrameLayout comment_list_layout;
    private LinearLayout comment_create_layout;
    private TextView comment_num, comment_style1_text;
    private Context context;

    @Override
    public void setStyle(boolean isNightMode) {
        changeStyle(isNightMode);
    }

    /**
     * The three constructors differ only in the super call; each then runs init.
     */
    public NewsDetailBottomStyle8(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NewsDetailBottomStyle8(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsDetailBottomStyle8(Context context) {
        super(context);
        init(context);
    }

    /**
     * Order matters: initView must find the child views before setListeners attaches to them, and
     * the divider is added before the bar so it sits on top in this vertical layout.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        line = new View(context);
        line.setBackgroundColor(0xffe7eaef);
        // The divider height is a raw 1 pixel, while the bar height below goes through
        // Util.toDip(50).
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(lp);
        addView(line);
        // Inflated with a null root, so no parent layout params apply; the next lines set them.
        view = LayoutInflater.from(context).inflate(R.layout.news_detail_bottom_style8, null);
        LayoutParams view_lp = new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(50));
        view.setLayoutParams(view_lp);
        initView(view);
        setBackgroundColor(Color.TRANSPARENT);
        addView(view);
        setListeners();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        comment_create_layout = (LinearLayout) view.findViewById(R.id.comment_create_layout);
        comment_list_layout = (FrameLayout) view.findViewById(R.id.comment_list_layout);
        comment_num = (TextView) view.findViewById(R.id.comment_num);
        comment_style1_text = (TextView) view.findViewById(R.id.comment_style1_text);
    }

    @Override
    public void initPhotoView() {
        super.initPhotoView();
        // Same dark colours as night mode, but the input field gets its own black rounded
        // background.
        view.setBackgroundColor(0xff030303);
        line.setBackgroundColor(0xff030303);
        comment_create_layout.setBackgroundResource(R.drawable.round_detail_bottom_background_black);
        comment_style1_text.setTextColor(0xff666666);
    }

    @Override
    public void changeStyle(boolean isNightMode) {
        if (isNightMode) {
            view.setBackgroundColor(0xff030303);
            line.setBackgroundColor(0xff030303);
            comment_create_layout.setBackgroundResource(R.drawable.news_detail8_bottom_round_black);
            comment_style1_text.setTextColor(0xff666666);
        } else {
            // The day divider colour matches the one init sets, so switching back restores the
            // first look.
            line.setBackgroundColor(0xffe7eaef);
            view.setBackgroundColor(0xffffffff);
            comment_create_layout.setBackgroundResource(R.drawable.news_detail8_bottom_round);
            comment_style1_text.setTextColor(0xffb4b4b4);
        }
    }


    @Override
    public void setListeners() {
        super.setListeners();
        comment_create_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View paramView) {
                // Taps made before setCallBackListener are ignored rather than throwing.
                if (listener != null)
                    listener.onCommentAction();
            }
        });
        comment_list_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View paramView) {
                if (listener != null)
                    listener.goCommentList();
            }
        });
    }


    @Override
    public void setCallBackListener(MixBottomLayoutListener listener) {
        this.listener = listener;
    }


    @Override
    public void setCommentNum(String num) {
        // An empty or null count leaves the old text and visibility as they were; nothing here
        // hides the count again.
        if (!TextUtils.isEmpty(num)) {
            Util.setVisibility(comment_num, View.VISIBLE);
            comment_num.setText(num);
        }
    }

}
