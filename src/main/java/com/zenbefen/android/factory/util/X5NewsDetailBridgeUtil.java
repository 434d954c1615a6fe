/*
 * Connects a SimpleBridgeWebView's JavaScript calls to native news-detail features: sharing, user
 * info, comment replies, navigation, digg and praise actions, related news, comment lists and
 * column subscription. The constructor takes the web view, the sign string and an X5NewsDetailUtil
 * that does most of the data work. setParams and setShareParams supply the news bean, id, FinalDb,
 * activity, out link and favourite flag that the handlers read later, so both should run before
 * registerHandler exposes the handlers to page scripts. Each handler is a private inner class that
 * reads these shared fields at call time and answers through its CallBackFunction, usually by
 * forwarding a string from a callback. Subscription results also go to an optional
 * INewsDetailBridge listener.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

public class X5NewsDetailBridgeUtil {

    /**
     * Passed unchanged into the comment, praise and share calls; no handler changes it.
     */
    private String sign;
    /**
     * News item from setParams; the subscription handlers call getColumn_id on it with no null
     * check, so setParams must run before the page can reach them.
     */
    private NewsDetailBean bean;
    private String id;
    private Context mContext;
    private SimpleBridgeWebView mWebView;
    /**
     * Out link that goes, with bean and id, into every share bundle and the share screen.
     */
    private String hgOutlink;
    /**
     * Used to build the platform share objects and to load the share image; it stays null until
     * setShareParams runs.
     */
    private Activity mActivity;
    /**
     * Favourite state, forwarded only when the page asks for the "more" share screen.
     */
    private boolean isFavor;
    /**
     * Optional; every use is null-checked, so subscription handlers work without it.
     */
    private INewsDetailBridge listener;
    private FinalDb fdb;
    private X5NewsDetailUtil mNewsDetailUtil;

    /**
     * Only stores its arguments; the handlers need nothing else from it but still depend on
     * setParams and setShareParams for their data.
     */
    public X5NewsDetailBridgeUtil(Context context, SimpleBridgeWebView webView, String sign, X5NewsDetailUtil detailUtil) {
        mContext = context;
        mWebView = webView;
        this.sign = sign;
        mNewsDetailUtil = detailUtil;
    }

    /**
     * Fields are read when a handler runs, not when it is registered, so calling this again
     * changes what later page requests see.
     */
    public void setParams(NewsDetailBean bean, String id, FinalDb fdb) {
        this.bean = bean;
        this.id = id;
        this.fdb = fdb;
    }

    public void setShareParams(Activity activity, String outLink, boolean isFavor) {
        this.hgOutlink = outLink;
        mActivity = activity;
        this.isFavor = isFavor;
    }

    public void setCallBackListener(INewsDetailBridge bridge) {
        listener = bridge;
    }


    /**
     * The default handler does nothing with its data and never calls back, so a message with no
     * matching name gets no reply. Each JS_ name is then paired with a new handler instance; the
     * page must use these exact names.
     */
    public void registerHandler() {
        mWebView.setDefaultHandler(new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
            }

        });
        mWebView.registerHandler(JS_goToShare, new GoToShareHandler());
        mWebView.registerHandler(JS_getUserInfo, new GetUserInfoHandler());
        mWebView.registerHandler(JS_commentReply, new CommentReplyHandler());
        mWebView.registerHandler(JS_linkTo, new LinkToHandler());
        mWebView.registerHandler(JS_getDiggInfo, new GetDiggInfHandler());
        mWebView.registerHandler(JS_digg, new DiggHandler());
        mWebView.registerHandler(JS_getPraiseInfo, new GetPraiseInfoHandler());
        mWebView.registerHandler(JS_newsZan, new NewsZanHandler());
        mWebView.registerHandler(JS_getRelateNews, new GetRelateNewsHandler());
        mWebView.registerHandler(JS_getCommentList, new GetCommentListHandler());
        mWebView.registerHandler(JS_commentZan, new CommentZanHandler());
        mWebView.registerHandler(JS_goSubscription, new GoSubscriptionHandler());
        mWebView.registerHandler(JS_getSubsInfo, new GetSubsInfolHandler());
    }


    // logging is disabled
    private void log(String method, String data) {
    }

    /**
     * Handler names the page script calls; renaming one here breaks the matching JavaScript call.
     */
    public static final String JS_goToShare = "shareTo";
    public static final String JS_getUserInfo = "getUserInfo";
    public static final String JS_commentReply = "commentReply";
    public static final String JS_linkTo = "linkTo";
    public static final String JS_getDiggInfo = "getDiggInfo";
    public static final String JS_digg = "digg";
    public static final String JS_getPraiseInfo = "getPraiseInfo";
    public static final String JS_newsZan = "newsZan";
    public static final String JS_getRelateNews = "getRelateNews";
    public static final String JS_getCommentList = "getCommentList";
    public static final String JS_commentZan = "commentZan";
    public static final String JS_goSubscription = "goSubscription";
    public static final String JS_getSubsInfo = "getSubsInfo";

    /**
     * Ignores the data and loads subscription info for the bean's column, sending the same result
     * string both to the page and to the listener.
     */
    private class GetSubsInfolHandler implements BridgeHandler {


        @Override
        public void handler(String data, CallBackFunction function) {
            NewsSubscribeUtil.loadSubscribeInfo(mContext, bean.getColumn_id(), new NewsSubscribeUtil.ISubscribeInfoCallBack() {
                @Override
                public void next(String result) {
                    function.onCallBack(result);
                    if (listener != null) {
                        listener.getSubscribeInfo(result);
                    }
                }
            });
        }
    }

    /**
     * Data "0" subscribes to the bean's column and any other non-empty value unsubscribes; the
     * reply is the resulting state, "1" for subscribed and "0" for not. Empty data gets no reply
     * at all.
     */
    private class GoSubscriptionHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (!Util.isEmpty(data)) {
                if ("0".equals(data)) {//订阅
                    // The current context's class name is passed along with the column id; the
                    // startSubscribe callback is left empty in both branches.
                    NewsSubscribeUtil.goSetSubscribe(mContext, bean.getColumn_id(), mContext.getClass().getName(), new NewsSubscribeUtil.ISubscribeLustener() {
                        @Override
                        public void next() {
                            function.onCallBack("1");
                            if (listener != null) {
                                listener.next("1");
                            }
                        }

                        @Override
                        public void error(String message) {
                            // A "repeat" error is reported as success, so the page shows
                            // subscribed; any other error replies "0", the state before the
                            // request. The listener is told only on success or "repeat".
                            function.onCallBack(TextUtils.equals(message, "repeat") ? "1" : "0");
                            if (TextUtils.equals(message, "repeat") && listener != null) {
                                listener.next("1");
                            }
                        }

                        @Override
                        public void startSubscribe(boolean startYn) {

                        }
                    });
                } else {
                    NewsSubscribeUtil.goRemoveSubscribe(mContext, bean.getColumn_id(), mContext.getClass().getName(), new NewsSubscribeUtil.ISubscribeLustener() {
                        @Override
                        public void next() {
                            function.onCallBack("0");
                            if (listener != null) {
                                listener.next("0");
                            }
                        }

                        @Override
                        public void error(String message) {
                            // Mirror of the subscribe case: "repeat" replies "0" and notifies the
                            // listener, while any other error replies "1", the state before the
                            // request, and leaves the listener untouched.
                            function.onCallBack(TextUtils.equals(message, "repeat") ? "0" : "1");
                            if (TextUtils.equals(message, "repeat") && listener != null) {
                                listener.next("0");
                            }
                        }

                        @Override
                        public void startSubscribe(boolean startYn) {

                        }
                    });
                }

            }
        }
    }

    /**
     * Passes the non-empty data string unchanged to praiseAction with sign and fdb and relays
     * whatever result comes back; empty data gets no reply.
     */
    private class CommentZanHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (!Util.isEmpty(data)) {
                mNewsDetailUtil.praiseAction(sign, fdb, data, new X5NewsDetailUtil.IGetDataCallBack() {
                    @Override
                    public void next(String result) {
                        function.onCallBack(result);
                    }
                });
            }
        }
    }

    /**
     * Ignores the data; the hot comment list is chosen by id and bean alone, with fdb passed
     * along.
     */
    private class GetCommentListHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            mNewsDetailUtil.getHotCommentList(fdb, id, bean, new X5NewsDetailUtil.IGetDataCallBack() {
                @Override
                public void next(String result) {
                    function.onCallBack(result);
                }
            });
        }
    }


    /**
     * Ignores the data and relays the related-news string built from bean.
     */
    private class GetRelateNewsHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            mNewsDetailUtil.getAboutNews(bean, new X5NewsDetailUtil.IGetDataCallBack() {
                @Override
                public void next(String result) {
                    function.onCallBack(result);
                }
            });
        }
    }

    /**
     * Ignores the data; the reward call uses bean and id, and log is a no-op, so only the callback
     * reply has an effect.
     */
    private class NewsZanHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            mNewsDetailUtil.rewardOfLogin(bean, id, new X5NewsDetailUtil.IGetDataCallBack() {
                @Override
                public void next(String result) {
                    log("newsZan", result);
                    function.onCallBack(result);
                }
            });
        }
    }

    /**
     * Ignores the data and relays the praise info loaded for bean.
     */
    private class GetPraiseInfoHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            mNewsDetailUtil.loadPariseInfo(bean, new X5NewsDetailUtil.IGetDataCallBack() {
                @Override
                public void next(String result) {
                    log("getPraiseInfo", result);
                    function.onCallBack(result);
                }
            });
        }
    }

    /**
     * Forwards the non-empty data with bean and id to diggOfLogin; empty data gets no reply.
     */
    private class DiggHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                mNewsDetailUtil.diggOfLogin(data, bean, id, new X5NewsDetailUtil.IGetDataCallBack() {
                    @Override
                    public void next(String result) {
                        log("digg", result);
                        function.onCallBack(result);
                    }
                });
            }
        }
    }

    /**
     * Ignores the data; digg info is looked up by id only.
     */
    private class GetDiggInfHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            mNewsDetailUtil.loadDiggInfo(id, new X5NewsDetailUtil.IGetDataCallBack() {
                @Override
                public void next(String result) {
                    function.onCallBack(result);
                }
            });
        }
    }


    /**
     * Parses the data as JSON and picks one target by priority: link, then keyword, then a link
     * joined from module_id with id and content_fromid, then outlink. For example
     * {"keyword":"k","outlink":"o"} opens "k", because keyword is checked first. If no branch
     * matches, goTo is still called with an empty link. Parse errors are printed and nothing
     * opens; no callback is ever sent.
     */
    private class LinkToHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                try {
                    String link = "";
                    JSONObject jsonObject = new JSONObject(data);
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "link"))) {
                        link = JsonUtil.parseJsonBykey(jsonObject, "link");
                    } else if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "keyword"))) {
                        link = JsonUtil.parseJsonBykey(jsonObject, "keyword");
                    } else if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "module_id"))) {
                        String moduleLink = JsonUtil.parseJsonBykey(jsonObject, "module_id");
                        Map<String, String> map = new HashMap<>();
                        map.put("id", JsonUtil.parseJsonBykey(jsonObject, "id"));
                        map.put("content_fromid", JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
                        link = Go2Util.join(moduleLink, "", map);
                    } else if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "outlink"))) {
                        link = JsonUtil.parseJsonBykey(jsonObject, "outlink");
                    } else if (jsonObject.has("subDetailId")) {
                        String subDetailId = JsonUtil.parseJsonBykey(jsonObject, "subDetailId");
                        Map<String, String> map = new HashMap<>();
                        map.put("id", subDetailId);
                        Go2Util.goTo(mContext, Go2Util.join("fsh", "ModHarvestStyle2Detail", map), null, null, null);
                        return;
                    }
                    Go2Util.goTo(mContext, null, link, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps page JSON fields onto the bundle keys the comment screen reads, e.g. member_id becomes
     * uid_reply, id becomes fid and contentid becomes content_id; is_reply is always 1 here. Bad
     * JSON is printed and no screen opens.
     */
    private class CommentReplyHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (!Util.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Bundle bundle = new Bundle();
                    bundle.putInt("is_reply", 1);
                    bundle.putString("uid_reply", JsonUtil.parseJsonBykey(jsonObject, "member_id"));
                    bundle.putString("fid", JsonUtil.parseJsonBykey(jsonObject, "id"));
                    bundle.putString("content_id", JsonUtil.parseJsonBykey(jsonObject, "contentid"));
                    bundle.putString("app_uniqueid", JsonUtil.parseJsonBykey(jsonObject, "app_uniqueid"));
                    bundle.putString("mod_uniqueid", JsonUtil.parseJsonBykey(jsonObject, "mod_uniqueid"));
                    Go2Util.goToComment(mContext, sign, true, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An empty user token is treated as logged out and answered with "{}"; otherwise name, avatar,
     * id, token and mobile are sent as {"userInfo":{...}}.
     */
    private class GetUserInfoHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                function.onCallBack("{}");
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("username", Variable.SETTING_USER_NAME);
                map.put("picurl", Variable.SETTING_USER_AVATAR);
                map.put("userid", Variable.SETTING_USER_ID);
                map.put("userTokenKey", Variable.SETTING_USER_TOKEN);
                map.put("telephone", Variable.SETTING_USER_MOBILE);
                String userJson = JsonUtil.map2json(map);
                // Wrapping by string concatenation relies on map2json returning a complete JSON
                // object.
                String userInfo = "{\"userInfo\":" + userJson + "}";
                function.onCallBack(userInfo);
            }
        }
    }


    /**
     * Data is a platform name: "more" opens the full share screen with the favourite flag, five
     * fixed names build a matching IShare, and an unknown name or a null bean does nothing. The
     * two WeiXin variants are built with false as their second argument.
     */
    private class GoToShareHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(data)) {
                String plat_name = data;
                if (TextUtils.equals(plat_name, "more")) {
                    mNewsDetailUtil.goShareActivity(sign, bean, id, hgOutlink, isFavor);
                } else {
                    IShare iShare = null;
                    if (TextUtils.equals("weiXinFriend", plat_name)) {
                        iShare = new WeiXin(mActivity, false);
                    } else if (TextUtils.equals("weiXinTimeline", plat_name)) {
                        iShare = new WeiXinMoments(mActivity, false);
                    } else if (TextUtils.equals("sina", plat_name)) {
                        iShare = new SinaWeibo(mActivity);
                    } else if (TextUtils.equals("qq", plat_name)) {
                        iShare = new QQ(mActivity);
                    } else if (TextUtils.equals("qzone", plat_name)) {
                        iShare = new QQZone(mActivity);
                    }

                    if (iShare != null && bean != null) {
                        // With a cover image, sharing waits for the image load so its bytes can go
                        // into the bundle; with no image URL it shares at once with the bundle
                        // alone.
                        String img_url = Util.getImageUrlByWidthHeight(bean.getIndexpic(), Util.toDip(640), Util.toDip(480));
                        if (!TextUtils.isEmpty(img_url)) {
                            // A final copy is needed because the anonymous listener cannot capture
                            // the reassigned local iShare.
                            final IShare finalIShare = iShare;
                            ShareUtils.displayImg(mActivity, img_url, new ShareUtils.IDisplayImgListener() {
                                @Override
                                public void displayListener(Bitmap loadedImage) {
                                    Bundle b = mNewsDetailUtil.getShareBundle(bean, id, hgOutlink);
                                    // A failed load still shares, just without the "bitmap" entry.
                                    if (loadedImage != null) {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // PNG is lossless, so Bitmap.compress ignores the quality
                                        // value 100 here.
                                        loadedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        byte[] bitmapByte = baos.toByteArray();
                                        b.putByteArray("bitmap", bitmapByte);
                                    }
                                    ShareUtils.startShare(mActivity, sign, finalIShare, b, null, false);
                                }
                            });

                        } else {
                            ShareUtils.startShare(mActivity, sign, iShare, mNewsDetailUtil.getShareBundle(bean, id, hgOutlink), null, false);
                        }
                    }
                }
            }
        }
    }


    /**
     * Callbacks for the host screen: next receives the subscription state "1" or "0" as an Object,
     * and getSubscribeInfo receives the raw info string also sent to the page.
     */
    public interface INewsDetailBridge {
        void next(Object obj);

        void getSubscribeInfo(String obj);
    }
}
