package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsoluteLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.X5NewsDetailBridgeUtil;
import com.zenbefen.android.factory.util.X5NewsDetailUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Base of the web news detail pages. It sets the page's layout (getResId), lets it bind its views
 * (initView, which calls setView last) and loads the article of the "id" extra from the module's
 * "detail" path. The article fills the page's HTML template (getTemplate, with {{title}},
 * {{column_name}}, {{source}}, {{publish_time}} and {{content}}) in the web view, whose page talks
 * to the app through X5NewsDetailBridgeUtil. The bottom bar shows the comment count and opens the
 * comment composer and the comment list.
 */
public abstract class NewsDetailSimpleBaseActivity extends BaseSimpleActivity implements MixBottomLayoutListener {
    protected SimpleBridgeWebView mWebView;
    protected NewsDetailBottomBaseView detailBottomView;
    protected AbsoluteLayout audioContainer;
    protected String id;
    protected NewsDetailBean detailBean;
    private X5NewsDetailBridgeUtil bridgeUtil;

    protected abstract int getResId();

    /**
     * The asset path of the page's HTML template.
     */
    protected abstract String getTemplate();

    /**
     * Binds mWebView, detailBottomView and audioContainer, then calls setView.
     */
    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId());
        id = bundle.getString("id");
        // initView (through setView) must run before loadDetail, since showDetail uses mWebView,
        // detailBottomView and bridgeUtil.
        initView();
        loadDetail();
    }

    /**
     * Wires the bottom bar to this page and the web page's handlers to the bridge, which gets the
     * article once it is loaded.
     */
    protected void setView() {
        detailBottomView.setCallBackListener(this);
        bridgeUtil = new X5NewsDetailBridgeUtil(mContext, mWebView, sign, new X5NewsDetailUtil(mContext, sign, mDataRequestUtil));
        // The shared link points back to this article through the module sign and its id.
        bridgeUtil.setShareParams(this, Go2Util.join(sign, "", Collections.singletonMap("id", id)), false);
        bridgeUtil.setCallBackListener(new X5NewsDetailBridgeUtil.INewsDetailBridge() {
            @Override
            public void next(Object obj) {
                // "1" means subscribed; any other value is shown as unsubscribed.
                showToast("1".equals(obj) ? R.string.detail8_subscribed : R.string.detail8_unsubscribed, CustomToast.SUCCESS);
            }

            @Override
            public void getSubscribeInfo(String obj) {
            }
        });
        bridgeUtil.registerHandler();
    }

    /**
     * Loads the article; a server error closes the page (its text shown), a failed connection
     * leaves it empty with a tip.
     */
    private void loadDetail() {
        String url = ConfigureUtils.getUrl(api_data, "detail", Collections.singletonMap("id", id));
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A server error closes the page, just like a reply that can't be parsed below.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    finish();
                    return;
                }
                try {
                    showDetail(JsonUtil.toBean(new JSONObject(response), NewsDetailBean.class));
                } catch (Exception e) {
                    finish();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The page stays open and empty, and only the tip is shown.
                showToast(Util.isConnected() ? R.string.error_connection : R.string.no_connection, CustomToast.FAILURE);
            }
        });
    }

    private void showDetail(NewsDetailBean bean) throws Exception {
        detailBean = bean;
        // The bridge gets the article before the page loads, so the page's handlers can already be
        // answered.
        bridgeUtil.setParams(detailBean, id, fdb);
        detailBottomView.setCommentNum(bean.getComment_num());
        // String.replace replaces every occurrence of a placeholder. Plain fields are
        // HTML-escaped, e.g. "A & B" becomes "A &amp; B", while content goes in as HTML. A null
        // field becomes "".
        String html = new String(Util.readAll(getAssets().open(getTemplate())), "UTF-8")
                .replace("{{title}}", text(bean.getTitle()))
                .replace("{{column_name}}", text(bean.getColumn_name()))
                .replace("{{source}}", text(bean.getSource()))
                .replace("{{publish_time}}", text(bean.getPublish_time()))
                .replace("{{content}}", bean.getContent() == null ? "" : bean.getContent());
        // The base URL is the template's asset path, so relative links in the template resolve
        // against the assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/" + getTemplate(), html, "text/html", "UTF-8", null);
    }

    private static String text(String value) {
        return value == null ? "" : TextUtils.htmlEncode(value);
    }

    /**
     * The content that a comment is about.
     */
    private Bundle commentBundle() {
        Bundle comment = new Bundle();
        comment.putString("content_id", id);
        // Before the article loads, the comment carries only content_id.
        if (detailBean != null) {
            comment.putString("app_uniqueid", detailBean.getBundle_id());
            comment.putString("mod_uniqueid", detailBean.getModule_id());
        }
        return comment;
    }

    @Override
    public void onCommentAction() {
        Go2Util.goToComment(mContext, sign, false, commentBundle());
    }

    @Override
    public void goCommentList() {
        Go2Util.startDetailActivity(mContext, sign, "CompCommentList", null, commentBundle());
    }
}
