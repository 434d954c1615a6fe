/*
 * Gives NewsDetailSimpleBaseActivity the style-8 layout and HTML template and binds this layout's
 * web view, bottom bar and audio container.
 */
package com.zenbefen.android.factory;

import android.widget.AbsoluteLayout;

import com.zenbefen.android.factory.compnewsdetailstyle8.R;
import com.zenbefen.android.factory.view.NewsDetailBottomStyle8;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;

public class NewsDetailStyle8Activity extends NewsDetailSimpleBaseActivity {

    @Override
    protected int getResId() {
        return R.layout.news_detail_layout_style8;
    }

    @Override
    protected String getTemplate() {
        return "newstemplate/newspage_new.html";
    }

    @Override
    protected void initView() {
        // The base views are set up first, and setView runs last so that it sees the three fields
        // assigned in between.
        initBaseViews();
        mWebView = (SimpleBridgeWebView) findViewById(R.id.webView);
        detailBottomView = (NewsDetailBottomStyle8) findViewById(R.id.detail_bottom_layout);
        audioContainer = (AbsoluteLayout) findViewById(R.id.audio_container);
        setView();
    }
}
