package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * The server side of a news article's web page: its praise and digg (up/down) counts and the
 * user's own, related news, hot comments and their praise, and the share. Each reply is handed on
 * as the server's JSON; praising and digging ask for a log-in first. The paths are in the API table
 * of the page's module.
 */
public class X5NewsDetailUtil {
    private final Context mContext;
    private final String sign;
    /**
     * The API table is read once, from the constructor's sign; every request of this instance uses
     * it.
     */
    private final Map<String, String> api_data;
    private final DataRequestUtil mDataRequestUtil;

    public interface IGetDataCallBack {
        void next(String result);
    }

    public X5NewsDetailUtil(Context context, String sign, DataRequestUtil dataRequestUtil) {
        mContext = context;
        this.sign = sign;
        api_data = ConfigureUtils.getApiData(sign);
        mDataRequestUtil = dataRequestUtil;
    }

    /**
     * Praises a comment; comment is its id.
     */
    public void praiseAction(String sign, FinalDb fdb, String comment, IGetDataCallBack callBack) {
        // The action may run only after the log-in page returns; comment and callBack are captured
        // until then.
        ofLogin(new Runnable() {
            @Override
            public void run() {
                get("comment_praise", params(comment), callBack);
            }
        });
    }

    public void getHotCommentList(FinalDb fdb, String id, NewsDetailBean bean, IGetDataCallBack callBack) {
        get("hot_comments", params(id), callBack);
    }

    public void getAboutNews(NewsDetailBean bean, IGetDataCallBack callBack) {
        get("related", params(bean.getId()), callBack);
    }

    /**
     * Praises the article: {"total", "is_praise"}.
     */
    public void rewardOfLogin(NewsDetailBean bean, String id, IGetDataCallBack callBack) {
        ofLogin(new Runnable() {
            @Override
            public void run() {
                get("praise", params(id), callBack);
            }
        });
    }

    public void loadPariseInfo(NewsDetailBean bean, IGetDataCallBack callBack) {
        get("praise_info", params(bean.getId()), callBack);
    }

    /**
     * Digs the article up or down (data "up" / "down"): {"up", "down", "digg"}.
     */
    public void diggOfLogin(String data, NewsDetailBean bean, String id, IGetDataCallBack callBack) {
        // The map is built and given "type" before ofLogin, so the same parameters go out whether
        // the request runs now or after log-in.
        Map<String, String> params = params(id);
        params.put("type", data);
        ofLogin(new Runnable() {
            @Override
            public void run() {
                get("digg", params, callBack);
            }
        });
    }

    public void loadDiggInfo(String id, IGetDataCallBack callBack) {
        get("digg_info", params(id), callBack);
    }

    /**
     * Opens the share panel for the article; the panel here has no favourites, so isFavor is not
     * shown.
     */
    public void goShareActivity(String sign, NewsDetailBean bean, String id, String outlink, boolean isFavor) {
        Go2Util.goShareActivity(mContext, sign, getShareBundle(bean, id, outlink), null);
    }

    /**
     * The share's data: the article's texts, cover, web link and ids, and its in-app link.
     */
    public Bundle getShareBundle(NewsDetailBean bean, String id, String outlink) {
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getTitle());
        bundle.putString("content", bean.getBrief());
        bundle.putString("content_url", bean.getContent_url());
        bundle.putString("pic_url", bean.getIndexpic());
        bundle.putString("bundle_id", bean.getBundle_id());
        bundle.putString("modle_id", bean.getModule_id());
        bundle.putString("column_id", bean.getColumn_id());
        bundle.putString("content_fromid", bean.getContent_fromid());
        bundle.putString("outlink", outlink);
        return bundle;
    }

    /**
     * Each call returns a fresh map, so adding "type" for a digg touches no other request.
     */
    private static Map<String, String> params(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return params;
    }

    /**
     * Runs the action now while a user is logged in, else once the log-in page has logged one in.
     */
    private void ofLogin(Runnable action) {
        // A non-empty saved token counts as logged in; nothing here checks it with the server.
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            action.run();
            return;
        }
        // Only onLoginSuccess runs the action, so a log-in that is left unfinished never sends the
        // request or calls back.
        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
                action.run();
            }
        });
    }

    /**
     * Hands the reply of the path under key on; a server error's text or a failed connection is
     * shown instead.
     */
    private void get(String key, Map<String, String> params, IGetDataCallBack callBack) {
        mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, key, params), new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An error reply or a non-JSON reply never reaches callBack; isValidData has
                // already shown the error text.
                if (ValidateHelper.isValidData(mContext, response)) {
                    callBack.next(response);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Connected but failed gives error_connection; offline gives no_connection.
                CustomToast.showToast(mContext,
                        Util.isConnected() ? R.string.error_connection : R.string.no_connection, CustomToast.FAILURE);
            }
        });
    }
}
