/*
 * Presenter for a news detail screen: it builds API URLs from the configured map, sends requests
 * through DataRequestUtil and reports results to INewsView through callbacks. Praise count, member
 * info and a refreshed empty related list first show any reply cached in FinalDb under the same
 * request URL. They then request the network and save a valid reply under that URL, so the view
 * can receive two updates per call. Praising and cancelling a praise both request the praise count
 * again when a reply arrives. Following needs a user token; without one the user is sent to login
 * and no request is made.
 */
package com.zenbefen.android.factory.presenter;

import android.content.Context;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.NewsDetailStyle8Bean;
import com.zenbefen.android.factory.compnewsdetailstyle8.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.NewsDetail8JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.INewsView;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

public class NewsPresenterCompl implements INewsPresenter {

    /**
     * Sends every request; results come back through the success and error listeners given with
     * each call.
     */
    private DataRequestUtil mDataRequestUtil;

    /**
     * Local cache of raw replies, stored and looked up with the full request URL as the key.
     */
    private FinalDb fdb;

    /**
     * Screen that receives parsed results and error callbacks.
     */
    private INewsView iNewsView;

    /**
     * Used for reply validation, toasts and login.
     */
    private Context context;

    public NewsPresenterCompl(INewsView iNewsView, DataRequestUtil mDataRequestUtil, FinalDb fdb, Context context) {
        this.fdb = fdb;
        this.iNewsView = iNewsView;
        this.mDataRequestUtil = mDataRequestUtil;
        this.context = context;
    }

    @Override
    public void getNewsDetail(final String id) {
        // The id is appended as an extra query parameter to the configured detail URL.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,  "publish/detail_url");
        url += "&id=" + id;

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid reply is reported to the view, and a reply that fails to parse as a
                // failed load. A null parsed bean is dropped with no callback.
                if(!ValidateHelper.isValidData(context, response)) {
                    iNewsView.getNewsDetailIsHogeValidData();
                }  else{
                    //加载详情数据
                    try {
                        NewsDetailStyle8Bean newsDetailBean = NewsDetail8JsonUtil.getNewsDetailContent(response);
                        if(newsDetailBean != null) {
                            // 视频播放bean
                            PlayBean playBean = new PlayBean();
                            // The player bean is filled from the detail so the view gets both in
                            // one callback; the video URL goes in as the m3u8 source.
                            playBean.setM3u8(newsDetailBean.getVideo_url());
                            playBean.setId(newsDetailBean.getId());
                            playBean.setTitle(newsDetailBean.getTitle());
                            playBean.setImg(newsDetailBean.getIndexpic());
                            playBean.setDuration(newsDetailBean.getDuration());
                            iNewsView.showDataToView(newsDetailBean, playBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        iNewsView.getNewsDetailErrorResponse();
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network failure gives the view the same failed-load callback as a parse error.
                iNewsView.getNewsDetailErrorResponse();
            }
        });
    }

    @Override
    public void getPraiseNum(final String content_id, final NewsDetailStyle8Bean newsDetailBean) {
        // The parameters include the current user id, so the cached count and is_up state belong
        // to that user.
        Map<String, String> map = new HashMap<>();
        map.put("content_id", content_id);
        map.put("user_id", Variable.SETTING_USER_ID);
        map.put("column_id", newsDetailBean.getColumn_id());
        // The full URL with its parameters is also the cache key, so the lookup and the save below
        // must use this exact string.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/work_total_up_num", map);

        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        // A cached reply is shown at once. A bad cached reply is only logged, and the network
        // request below still runs.
        if (dbListBean != null && !Util.isEmpty(dbListBean.getData())) {
            try {
                JSONObject praiseObj = new JSONObject(dbListBean.getData());
                String praise_num = praiseObj.optString("total");
                String is_admire = praiseObj.optString("is_up");
                iNewsView.setDataToPraiseView(praise_num, is_admire);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Only a valid reply is cached and shown. Invalid replies and network errors leave
                // the values already on screen.
                if (ValidateHelper.isHogeValidData(context, response, false)) {
                    try {
                        //存入数据库
                        Util.save(fdb, DBListBean.class, response, url);
                        JSONObject new_praiseObj = new JSONObject(response);
                        String praise_num = new_praiseObj.optString("total");
                        String is_admire = new_praiseObj.optString("is_up");
                        iNewsView.setDataToPraiseView(praise_num, is_admire);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    @Override
    public void getMemberInfo(final NewsDetailStyle8Bean newsDetailBean) {
        // The URL carries both the viewer's id and the author's id, so the cache entry is per
        // viewer and author pair.
        Map<String, String> map = new HashMap<>();
        map.put("id", Variable.SETTING_USER_ID);
        map.put("noticer_id", newsDetailBean.getUser_id());
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/getMemberById", map);

        //加载缓存数据
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        // Cached member info is saved to history and shown before the network reply. When the
        // cached reply parses to null, the method returns here and no request is made.
        if (dbListBean != null && !Util.isEmpty(dbListBean.getData())) {
            NewsDetailStyle8Bean memberInfoBean = NewsDetail8JsonUtil.getMemberInfo(dbListBean.getData());
            if(memberInfoBean == null) {
                return;
            }
            iNewsView.saveHistory(memberInfoBean);
            iNewsView.setDataTOMemberInfo(memberInfoBean);
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A valid reply replaces the cache entry and updates the view again. A null parse
                // leaves the view as it was.
                if (ValidateHelper.isHogeValidData(context, response, false)) {
                    Util.save(fdb, DBListBean.class, response, url);

                    NewsDetailStyle8Bean memberInfoBean = NewsDetail8JsonUtil.getMemberInfo(response);
                    if(memberInfoBean != null) {
                        iNewsView.saveHistory(memberInfoBean);
                        iNewsView.setDataTOMemberInfo(memberInfoBean);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            // On a network failure, saveHistory is called with null because no member info is at
            // hand.
            @Override
            public void errorResponse(String error) {
                //保存历史
                iNewsView.saveHistory(null);
            }
        });
    }

    @Override
    public void praiseAction(final String id, final NewsDetailStyle8Bean newsDetailBean) {
        // A null detail bean makes the call do nothing, since most parameters come from it.
        if(newsDetailBean != null) {
            Map<String, String> map = new HashMap<>();
            // The action is named "ding" in both sign and Constants.Type, and the id is sent as
            // both id and content_id.
            map.put("sign", "ding");
            map.put("app_uniqueid", newsDetailBean.getBundle_id());
            map.put("mod_uniqueid", newsDetailBean.getModule_id());
            map.put("title", newsDetailBean.getTitle());
            map.put("id", id);
            map.put(Constants.Type, "ding");
            map.put("content_id", id);
            map.put("publish_user_id", newsDetailBean.getUser_id());
            map.put("column_id", newsDetailBean.getColumn_id());
            map.put("user_id", Variable.SETTING_USER_ID);
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/web_update", map);
            mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    //请求点赞数量更新页面数据
                    if (!ValidateHelper.isValidData(context, response)) {
                        // Whatever the reply, the praise count is fetched again so the view shows
                        // the server's count and is_up state. A network error does neither.
                        getPraiseNum(id, newsDetailBean);
                    } else {
                        getPraiseNum(id, newsDetailBean);
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                }
            });
        }
    }

    @Override
    public void cancelPraiseAction(final String id, final NewsDetailStyle8Bean newsDetailBean) {
        // Sends fewer parameters than praiseAction: no sign, type, title or author id.
        if(newsDetailBean != null) {
            Map<String, String> map = new HashMap<>();
            map.put("app_uniqueid", newsDetailBean.getBundle_id());
            map.put("content_id", id);
            map.put("column_id", newsDetailBean.getColumn_id());
            map.put("user_id", Variable.SETTING_USER_ID);
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/cancel_up", map);
            mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    //获取数量更新页面数据
                    if (!ValidateHelper.isValidData(context, response)) {
                        // As with praising, any reply triggers a fresh count fetch, while a failed
                        // request leaves the view unchanged.
                        getPraiseNum(id, newsDetailBean);
                    } else {
                        getPraiseNum(id, newsDetailBean);
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                }
            });
        }
    }

    @Override
    public void followAction(String sign, final boolean isFollow, NewsDetailStyle8Bean newsDetailBean) {
        // 判断用户是否登录，若登陆调关注接口，反之跳转登录
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            // The toast duration argument is 100.
            CustomToast.showToast(context,
                    ResourceUtils.getString(R.string.login_first), 100);
            // The login listener does nothing on success, so the follow is not sent after login.
            LoginUtil.getInstance(context).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                }
            });
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", Variable.SETTING_USER_ID);
            params.put("noticer_id", newsDetailBean.getUser_id());

            // isFollow true sends delete 1 and false sends delete 0. The same flag chooses which
            // remind toast shows on failure.
            if (isFollow) {
                params.put("delete", 1);
            } else {
                params.put("delete", 0);
            }
            String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/my_concern");
            mDataRequestUtil.post(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // A refused follow shows the matching remind toast and keeps the follow state.
                    if (!ValidateHelper.isHogeValidData(context, response)) {
                        if (!isFollow) {
                            CustomToast.showToast(context,
                                    ResourceUtils.getString(R.string.news_detail_follow_remind0), 100);
                        } else {
                            CustomToast.showToast(context,
                                    ResourceUtils.getString(R.string.news_detail_follow_remind1), 100);
                        }
                        return;
                    }
                    // followSuccess passes no reply content to the view.
                    iNewsView.followSuccess();
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // A network error shows the same toast as a refused reply, and followSuccess
                    // is not called.
                    if (!isFollow) {
                        CustomToast.showToast(context,
                                ResourceUtils.getString(R.string.news_detail_follow_remind0), 100);
                    } else {
                        CustomToast.showToast(context,
                                ResourceUtils.getString(R.string.news_detail_follow_remind1), 100);
                    }
                }
            }, params);
        }
    }

    @Override
    public void getRelatedList(final boolean isEmpty, int offSet, final boolean isRefresh, NewsDetailStyle8Bean newsDetailBean) {
        String url = "";
        try {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url");
            // Title and keywords are passed through Util.enCodeUtf8, and the other values are
            // appended unchanged. offset and Variable.DEFAULT_COUNT select the page.
            url += "&exclude_id=" + newsDetailBean.getContent_id() + "&column_id=" + newsDetailBean.getColumn_id()
                    + "&title=" + Util.enCodeUtf8(newsDetailBean.getTitle()) + "&bundle_id=" +  newsDetailBean.getBundle_id()
                    + "&keywords=" + Util.enCodeUtf8(newsDetailBean.getKeywords())
                    + "&offset=" + offSet + "&count=" + Variable.DEFAULT_COUNT;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cache is read only when refreshing an empty list, so a page already on screen is not
        // replaced by cached data. A cached reply that fails to parse is still passed on as a null
        // list.
        if (isRefresh && isEmpty) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<NewsDetailStyle8Bean> list = null;
                try {
                    list = NewsDetail8JsonUtil.getAboutBeanList(dbListBean.getData());
                } catch (Exception e) {
                    list = null;
                }
                iNewsView.setDataToRelated(list, isRefresh);
            }
        }
        // Copied into a final local so the anonymous listener can use it.
        final String finalUrl = url;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid reply is reported to the view with the refresh flag. A valid one is
                // parsed, and a parse failure gives a null list.
                if (!ValidateHelper.isValidData(context, response, false)) {
                    iNewsView.getRelatedIsHogeValidData(isRefresh);
                } else {
                    //加载相关列表数据
                    ArrayList<NewsDetailStyle8Bean> list = null;
                    try {
                        list = NewsDetail8JsonUtil.getAboutBeanList(response);
                    } catch (Exception e) {
                        list = null;
                    }
                    // Only refresh replies are saved, matching the read above, which also happens
                    // only on refresh.
                    if (isRefresh) {
                        //保存
                        Util.save(fdb, DBListBean.class, response, finalUrl);
                    }
                    iNewsView.setDataToRelated(list, isRefresh);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network errors take a separate callback that carries no refresh flag.
                iNewsView.getRelatedErrorResponse();
            }
        });
    }
}
