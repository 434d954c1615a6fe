/*
 * Shows one member's profile page: a header with avatar, name, follow button, verification details
 * and counts, above a paged list of that member's videos. onResume in portrait calls
 * initData(true), which fetches the profile. Only when the profile parses does setInfoData fill
 * the header and call initListData for the video page. Pull-to-refresh and paging come back
 * through onLoadMore and repeat that same chain. A tap on a list item opens a shared
 * VideoPlayerOfRecyclerView inside a FrameLayout, and the list's scroll and header-move events are
 * forwarded to that player while it exists.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.UserCenter14PersonalAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.UserCenter14VideoBean;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listener.ConcernListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.UserCenter14JsonUtil;
import com.zenbefen.android.factory.util.UserCenter14Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements RecyclerDataLoadListener so that setListLoadCall(this) routes both refresh and
 * load-more requests from the list layout into onLoadMore.
 */
public class ModUserCenterStyle14PersonalActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    private RecyclerViewLayout recyclerViewLayout;
    private View mHeaderView;
    private CircleImageView mUsercenter14_personal_header_img;
    private ImageView mUsercenter14_personal_authentication_img;
    private TextView mUsercenter14_personal_name;
    private TextView mUsercenter14_personal_follow;
    private RelativeLayout mUsercenter14_personal_authentication_view;
    private RelativeLayout mUsercenter14_personal_identity_view;
    private TextView mUsercenter14_personal_authentication;
    private View mUsercenter14_personal_authentication_sign;
    private RelativeLayout mUsercenter14_personal_level_view;
    private TextView mUsercenter14_personal_level;
    private TextView mUsercenter14_personal_identity;
    private View mUsercenter14_personal_identity_sign;
    private View mUsercenter14_personal_info2_line;
    private TextView mUsercenter14_personal_works_num;
    private TextView mUsercenter14_personal_followed_num;
    private TextView mUsercenter14_personal_zan_num;
    /**
     * Guideline in the header that the name, verification and identity views are re-anchored to
     * when some of their neighbours are hidden.
     */
    private Guideline mUsercenter14_personal_guideline1;

    private UserCenter14PersonalAdapter adapter;

    private ArrayList<UserCenter14VideoBean> videoList;

    /**
     * Menu id given to the share icon in initActionBar and matched in onMenuClick.
     */
    public static final int MENU_RIGHT = 110;
    /**
     * Becomes true once the bar has been painted fully black, so later scroll events at full
     * opacity skip repainting it; it is reset whenever the opacity drops below 1.
     */
    private boolean flag = false;
    /**
     * Bundle keys for the values sharePage passes to the share screen.
     */
    public static final String SHARE_BUNDLE_ID = "bundle_id";
    public static final String SHARE_MODULE_ID = "modle_id";
    public static final String SHARE_COLUMN_ID = "column_id";
    public static final String SHARE_CONTENT_FROMID = "content_fromid";

    /**
     * Id of the profile being viewed, read from the "id" extra in onCreate and sent as noticer_id
     * and user_id in the requests.
     */
    private String userId;
    /**
     * Whether the viewer already follows this member. It is set from the profile's is_con value
     * and flipped after each successful follow toggle.
     */
    private boolean isConcern = false;
    /**
     * Parsed profile from the last successful request. setInfoData and sharePage read it without a
     * null check.
     */
    private UserCenter14VideoBean userInfo;

    /**
     * Created on the first video tap and reused for later taps, with onDestroy called on it before
     * each reuse.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    private RecyclerHeaderMoveListener headerMoveListener;
    /**
     * Player-supplied scroll callback that the list's scroll listener forwards to, but only once a
     * player exists.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    /**
     * FrameLayout placed in layout_4 by initVideoView and handed to the player as its container.
     */
    private ViewGroup parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews builds recyclerViewLayout and the header views that
        // initListener wires up, and setContentView needs that layout. Data is not loaded here;
        // onResume triggers it in portrait.
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        userId = bundle.getString("id");
        initViews();
        // The action bar stays hidden until showData runs after a load, so the share menu cannot
        // be used before userInfo has been filled.
        actionBar.setVisibility(View.GONE);
        initListener();
        setContentView(recyclerViewLayout, false);
        initVideoView();
    }

    private void initVideoView() {
        try {
            // Container for the floating video player, inserted as the second child of layout_4.
            // Any exception is printed and swallowed, which leaves the player without an attached
            // parent.
            parent = new FrameLayout(mContext);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.setLayoutParams(lp1);
            layout_4.addView(parent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // A transparent bar with no title, so the header shows through until scrolling darkens it.
        actionBar.setTitle("");
        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        actionBar.setDividerColor(ResourceUtils.getColor(R.color.transparent));
        ImageView rightMenu = new ImageView(mContext);
        // Share icon with 9/12/15/12 dp padding, registered under MENU_RIGHT.
        rightMenu.setImageDrawable(mContext.getResources().getDrawable(R.drawable.usercenter14_share));
        rightMenu.setPadding(Util.dip2px(9), Util.dip2px(12), Util.dip2px(15), Util.dip2px(12));
        actionBar.addMenu(MENU_RIGHT, rightMenu, true);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case MENU_RIGHT:
                sharePage();
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void sharePage() {
        // Builds the share payload from the loaded profile: text from the brief, the name as
        // title, the profile share URL, and an avatar URL sized to 640x480 dp converted to pixels.
        Bundle bundle = new Bundle();
        bundle.putString("content", ShareUtils.getShareContent(userInfo.getBrief()));
        bundle.putString("title", userInfo.getUser_name());
        bundle.putString("content_url", userInfo.getShare_url());
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(userInfo.getAvatar(), Util.dip2px(640), Util.dip2px(480)));

        // The bundle and module ids both carry sign, the column id is empty, and the member's
        // user_id is sent as the content source id.
        bundle.putString(SHARE_BUNDLE_ID, sign);
        bundle.putString(SHARE_MODULE_ID, sign);
        bundle.putString(SHARE_COLUMN_ID, "");
        bundle.putString(SHARE_CONTENT_FROMID, userInfo.getUser_id());

        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    //布局
    private void initViews() {
        // Vertical list whose header is the profile card. The background comes from the module's
        // list background, then the global background, then "#000000".
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewLayout.setLayoutManager(manager);
        recyclerViewLayout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000"));
        // Inflated without a parent; setHeaderView attaches it to the list.
        mHeaderView = mLayoutInflater.inflate(R.layout.usercenter14_personal_header_layout, null);
        mUsercenter14_personal_header_img = mHeaderView.findViewById(R.id.usercenter14_personal_header_img);
        mUsercenter14_personal_authentication_img = mHeaderView.findViewById(R.id.usercenter14_personal_authentication_img);
        mUsercenter14_personal_name = mHeaderView.findViewById(R.id.usercenter14_personal_name);
        mUsercenter14_personal_follow = mHeaderView.findViewById(R.id.usercenter14_personal_follow);
        mUsercenter14_personal_authentication_view = mHeaderView.findViewById(R.id.usercenter14_personal_authentication_view);
        mUsercenter14_personal_identity_view = mHeaderView.findViewById(R.id.usercenter14_personal_identity_view);
        mUsercenter14_personal_authentication = mHeaderView.findViewById(R.id.usercenter14_personal_authentication);
        mUsercenter14_personal_authentication_sign = mHeaderView.findViewById(R.id.usercenter14_personal_authentication_sign);
        mUsercenter14_personal_level_view = mHeaderView.findViewById(R.id.usercenter14_personal_level_view);
        mUsercenter14_personal_level = mHeaderView.findViewById(R.id.usercenter14_personal_level);
        mUsercenter14_personal_identity = mHeaderView.findViewById(R.id.usercenter14_personal_identity);
        mUsercenter14_personal_identity_sign = mHeaderView.findViewById(R.id.usercenter14_personal_identity_sign);
        mUsercenter14_personal_info2_line = mHeaderView.findViewById(R.id.usercenter14_personal_info2_line);
        mUsercenter14_personal_works_num = mHeaderView.findViewById(R.id.usercenter14_personal_works_num);
        mUsercenter14_personal_followed_num = mHeaderView.findViewById(R.id.usercenter14_personal_followed_num);
        mUsercenter14_personal_zan_num = mHeaderView.findViewById(R.id.usercenter14_personal_zan_num);
        mUsercenter14_personal_guideline1 = mHeaderView.findViewById(R.id.guideline1);
        recyclerViewLayout.setHeaderView(mHeaderView);
        adapter = new UserCenter14PersonalAdapter(mContext, sign);
        // imgListener is a field initializer, so it already exists when this runs, before
        // onCreate's later steps.
        adapter.setVideoPlayListener(imgListener);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        recyclerViewLayout.setPullRefreshEnable(true);
        // Pull-refresh is on, and load-more is turned on or off later per page in initListData.
        recyclerViewLayout.getxRefreshRecycleView().setMoveFootWhenDisablePullLoadMore(false);
    }

    private void initListener() {
        // The retry text may not exist, so its handler is wired only when it does. A tap shows the
        // spinner and reloads the profile after 500 ms through the shared handler.
        if (recyclerViewLayout.mFailureRetryText != null) {
            recyclerViewLayout.mFailureRetryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerViewLayout.showLoading();
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData(true);
                        }
                    }, 500);
                }
            });
        }
        recyclerViewLayout.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll deltas, used to fade the action bar in over the first
            // 45 dp of scrolling.
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listVideoPlayer != null) {
                    if (listScrollListener != null) {
                        listScrollListener.onScrollStateChanged(recyclerView, newState);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalDy += dy;
                // Opacity is distance over 45 dp, clamped to 0..1. At density 3, 45 dp is 135 px,
                // so totalDy = 67 gives about 0.496 and an alpha byte of 126.
                float alpha = totalDy * 1.0f / Util.dip2px(45);
                if (alpha > 1) {
                    alpha = 1;
                }
                if (alpha < 0) {
                    alpha = 0;
                }
                // Below full opacity the bar is transparent at 0 and otherwise tinted black with
                // the computed alpha.
                if (alpha != 1) {
                    flag = false;
                    if (alpha == 0) {
                        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                    } else {
                        int curAlpha = (int) (255 * alpha);
                        actionBar.setBackgroundColor(Color.argb(curAlpha, 0, 0, 0));
                    }
                } else {
                    if (!flag) {
                        flag = true;
                        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.black));
                    }
                }
                // Scroll events reach the player only after a video tap has created it and
                // supplied its listener.
                if (listVideoPlayer != null) {
                    if (listScrollListener != null) {
                        listScrollListener.onScrolled(recyclerView, dx, dy);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mUsercenter14_personal_follow.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Sends the current follow state to UserCenter14Util. The label and isConcern
                // change only in the success callback, and an error shows the server text only
                // when it is non-empty.
                UserCenter14Util.handleConcern(mContext, sign, userId, isConcern, new ConcernListener() {
                    @Override
                    public void success(String response) {
                        // The label switches to the opposite state first, and then the flag is
                        // flipped to match.
                        if (isConcern) {
                            mUsercenter14_personal_follow.setText(ResourceUtils.getString(R.string.usercenter14_personal_follow));
                        } else {
                            mUsercenter14_personal_follow.setText(ResourceUtils.getString(R.string.usercenter14_personal_followed));
                        }
                        isConcern = !isConcern;
                    }

                    @Override
                    public void error(String response) {
                        if (!Util.isEmpty(response)) {
                            CustomToast.showToast(mContext, response);
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the profile for userId as seen by the signed-in user. This is the first step of
     * every load, refresh or load-more, and the list request follows only if the profile parses.
     */
    private void initData(final boolean isRefresh) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/get_member_by_id");
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", Variable.SETTING_USER_ID);
        map.put("noticer_id", userId);
        mDataRequestUtil.post(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid data and an unparseable profile are handled the same way: failure view,
                // hidden bar, and a toast.
                if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                    recyclerViewLayout.showFailure();
                    actionBar.setVisibility(View.GONE);
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.usercenter14_quote_remind));
                } else {
                    userInfo = UserCenter14JsonUtil.getUserInfo(response);
                    if (userInfo == null) {
                        recyclerViewLayout.showFailure();
                        actionBar.setVisibility(View.GONE);
                        CustomToast.showToast(mContext, ResourceUtils.getString(R.string.usercenter14_quote_remind));
                    } else {
                        setInfoData(isRefresh);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a request error the failure view is shown, and the connection toast appears
                // only when the device is offline.
                recyclerViewLayout.showFailure();
                actionBar.setVisibility(View.GONE);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, CustomToast.NETWORK);
                }
            }
        }, map);
    }

    /**
     * Fills the header from userInfo, then chains into initListData with the same refresh flag.
     */
    private void setInfoData(boolean isRefresh) {
        ImageLoaderUtil.loadingImg(mContext, userInfo.getAvatar(), mUsercenter14_personal_header_img, R.drawable.user_default_icon,
                Util.dip2px(79), Util.dip2px(79));
        // When the viewed id equals SETTING_AUTH_ID, the follow button is hidden. The name is
        // constrained both left-to-right and right-to-left of the guideline, which centres it
        // there.
        if (TextUtils.equals(Variable.SETTING_AUTH_ID,userId)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mUsercenter14_personal_name.getLayoutParams();
            layoutParams.leftToRight = mUsercenter14_personal_guideline1.getId();
            layoutParams.rightToLeft = mUsercenter14_personal_guideline1.getId();
            mUsercenter14_personal_name.setLayoutParams(layoutParams);
            Util.setVisibility(mUsercenter14_personal_follow, View.GONE);
        } else {
            Util.setVisibility(mUsercenter14_personal_follow, View.VISIBLE);
            //是否已关注
            if (TextUtils.equals(userInfo.getIs_con(), "1")) {
                isConcern = true;
                mUsercenter14_personal_follow.setText(ResourceUtils.getString(R.string.usercenter14_personal_followed));
            } else if (TextUtils.equals(userInfo.getIs_con(), "0")) {
                isConcern = false;
                mUsercenter14_personal_follow.setText(ResourceUtils.getString(R.string.usercenter14_personal_follow));
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mUsercenter14_personal_name.getLayoutParams();
                layoutParams.leftToRight = mUsercenter14_personal_guideline1.getId();
                layoutParams.rightToLeft = mUsercenter14_personal_guideline1.getId();
                mUsercenter14_personal_name.setLayoutParams(layoutParams);
                Util.setVisibility(mUsercenter14_personal_follow, View.GONE);
            }
        }
        mUsercenter14_personal_name.setText(userInfo.getUser_name());
        //是否认证
        if (TextUtils.equals(userInfo.getIs_auth(), "1")) {
            Util.setVisibility(mUsercenter14_personal_authentication_img, View.VISIBLE);
            Util.setVisibility(mUsercenter14_personal_authentication_view, View.VISIBLE);
            Util.setVisibility(mUsercenter14_personal_identity_view, View.VISIBLE);
            //认证名称
            if (Util.isEmpty(userInfo.getOrg_name())) {
                Util.setVisibility(mUsercenter14_personal_level_view, View.GONE);
                ConstraintLayout.LayoutParams layoutParams0 = (ConstraintLayout.LayoutParams) mUsercenter14_personal_authentication_view.getLayoutParams();
                layoutParams0.rightToLeft = mUsercenter14_personal_guideline1.getId();
                layoutParams0.setMargins(0, 0, Util.dip2px(6), 0);
                mUsercenter14_personal_authentication_view.setLayoutParams(layoutParams0);
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mUsercenter14_personal_identity_view.getLayoutParams();
                layoutParams1.leftToLeft = mUsercenter14_personal_guideline1.getId();
                layoutParams1.setMargins(Util.dip2px(6), 0, 0, 0);
                mUsercenter14_personal_identity_view.setLayoutParams(layoutParams1);
            } else {
                Util.setVisibility(mUsercenter14_personal_level_view, View.VISIBLE);
                mUsercenter14_personal_level.setText(userInfo.getOrg_name());
            }
            //性别
            if (TextUtils.equals(userInfo.getGender(), "2")) {
                //身份
                Util.setVisibility(mUsercenter14_personal_identity_sign, View.VISIBLE);
                Util.setVisibility(mUsercenter14_personal_identity, View.VISIBLE);
                mUsercenter14_personal_identity_sign.setBackgroundResource(R.drawable.usercenter14_sex_woman_sign);
                mUsercenter14_personal_identity.setText(ResourceUtils.getString(R.string.usercenter14_personal_identity));
            }else {
                //身份
                Util.setVisibility(mUsercenter14_personal_identity_sign, View.VISIBLE);
                Util.setVisibility(mUsercenter14_personal_identity, View.VISIBLE);
                mUsercenter14_personal_identity_sign.setBackgroundResource(R.drawable.usercenter14_sex_man_sign);
                mUsercenter14_personal_identity.setText(ResourceUtils.getString(R.string.usercenter14_personal_identity0));
            }
        } else {//未认证
            Util.setVisibility(mUsercenter14_personal_authentication_img, View.GONE);
            Util.setVisibility(mUsercenter14_personal_authentication_view, View.GONE);
            Util.setVisibility(mUsercenter14_personal_level_view, View.GONE);
            Util.setVisibility(mUsercenter14_personal_identity_view, View.GONE);
        }
        // An empty count is shown as "0" instead of blank.
        if (!Util.isEmpty(userInfo.getWork_num())) {
            mUsercenter14_personal_works_num.setText(userInfo.getWork_num());
        } else {
            mUsercenter14_personal_works_num.setText("0");
        }
        if (!Util.isEmpty(userInfo.getBe_concern_num())) {
            mUsercenter14_personal_followed_num.setText(userInfo.getBe_concern_num());
        } else {
            mUsercenter14_personal_followed_num.setText("0");
        }
        if (!Util.isEmpty(userInfo.getUp_num())) {
            mUsercenter14_personal_zan_num.setText(userInfo.getUp_num());
        } else {
            mUsercenter14_personal_zan_num.setText("0");
        }
        initListData(isRefresh);
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        initData(isRefresh);
    }

    /**
     * Loads one page of the member's videos. A refresh starts at offset 0, while load-more uses
     * the current item count, so with 20 items loaded the next request asks for offset=20.
     */
    private void initListData(final boolean isRefresh) {
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        // The full URL is also the cache key. A refresh URL always has offset 0, so it keeps the
        // same key from one refresh to the next.
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/get_news_list") + "&self=1&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT
                + "&user_id=" + userId;
        // Cache is read only when refreshing an empty list. The cached page is shown at once, and
        // the network request below still runs and replaces it.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
            if (bean != null) {
                String data = bean.getData();
                if (!Util.isEmpty(data)) {
                    ArrayList<UserCenter14VideoBean> saveBeans = UserCenter14JsonUtil.getVideoList(data);
                    if (saveBeans != null && saveBeans.size() > 0) {
                        adapter.clearData();
                        adapter.appendData(saveBeans);
                        if (adapter.getAdapterItemCount() > 0) {
                            showData();
                        }
                    }
                }
            }
        }
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    try {
                        // Only refresh responses are cached, matching the offset-0 key read above.
                        if (isRefresh) {
                            Util.save(fdb, DBDetailBean.class, response, url);
                        }
                        // Invalid data clears the list on refresh. On load-more it shows "no more
                        // data" and turns paging off.
                        if (!ValidateHelper.isValidData(mActivity, response, false)) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), CustomToast.NORMAL);
                                recyclerViewLayout.setPullLoadEnable(false);
                            }
                            return;
                        }
                        videoList = UserCenter14JsonUtil.getVideoList(response);
                        // A non-empty page replaces the list on refresh or is appended otherwise.
                        // Paging stays on only for a full page: if DEFAULT_COUNT were 20, a
                        // 12-item page would turn it off.
                        if (videoList != null && videoList.size() > 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(videoList);
                            recyclerViewLayout.setPullLoadEnable(videoList.size() >= Variable.DEFAULT_COUNT);
                        } else {
                            // An empty valid page on refresh leaves the current items in place,
                            // and on load-more it shows "no more data".
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), CustomToast.NORMAL);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Runs even after a parse exception, so the list and action bar are shown
                    // after every successful response.
                    showData();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On error the current items stay visible, paging is turned off, and the offline
                // toast appears only without a connection.
                showData();
                recyclerViewLayout.setPullLoadEnable(false);
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, CustomToast.NETWORK);
                }
            }
        });
    }

    /**
     * Shows the list content and reveals the action bar hidden in onCreate or by a failure.
     */
    private void showData() {
        recyclerViewLayout.showData(true);
        actionBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page in portrait reloads the profile and the first list page. In
        // landscape only the player is resumed.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initData(true);
        } else {
            if (listVideoPlayer != null) {
                listVideoPlayer.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // In portrait the player is torn down on pause; in landscape it is only paused.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        } else {
            if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, if one was ever created, when the activity is destroyed.
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
    }

    /**
     * Tap handler given to the adapter. The tapped view's tag must be a ListVideoBean, and its
     * measured size sets the player size. Any exception, including a wrong tag type, is printed
     * and ignored.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                // One player instance is kept; a later tap destroys its current session before
                // setting it up again.
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                // The player gets the FrameLayout from initVideoView and the list's layout
                // manager, which it needs alongside the scroll events to follow item positions.
                listVideoPlayer.setParams(parent, (LinearLayoutManager) recyclerViewLayout.getRecyclerview().getLayoutManager());
                listVideoPlayer.setFragmentParent(tintManager, layout_4);
                // These listeners are stored so the scroll listener in initListener and the
                // refresh header can forward movement to the player.
                listScrollListener = listVideoPlayer.getScrollListener();
                headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                recyclerViewLayout.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
                listVideoPlayer.setPlayInfo((ListVideoBean) v.getTag(), sign);
                // Starts moving the floating player container onto the tapped view.
                listVideoPlayer.startMoveFloatContainer(v, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Overridden with an empty body, so the base class's handling is not run for this screen.
     */
    @Override
    protected void left2Right() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player hears of the rotation only when it holds an actual video player.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // Landscape hides the list and action bar, and portrait shows both again.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(recyclerViewLayout, View.VISIBLE);
            Util.setVisibility(actionBar, View.VISIBLE);
        } else {
            Util.setVisibility(recyclerViewLayout, View.GONE);
            Util.setVisibility(actionBar, View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always reported as consumed, so the default back handling never runs. Other keys
        // go to the base class.
        boolean isConsume = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//back键监听。Activity重载onKeyDown
            // In landscape, back returns the screen to portrait instead of closing it. In portrait
            // it finishes the activity.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏时将屏幕旋转为竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏时直接finish当前Activity
                finish();
            }
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

    /**
     * 录屏权限申请回调 初始化工具类
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the screen-capture grant only when it is approved and none is stored yet. The
        // grant goes into static Variable fields and a persisted "screenpermission" flag, and
        // later approvals do not overwrite it.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION) {
            if (resultCode == RESULT_OK) {
                {
                    if (Variable.CAPTUREINTENT == null) {
                        Variable.CAPTUREINTENT = data;
                        Variable.CAPTURERESULT = resultCode;
                        mSharedPreferenceService.put("screenpermission", true);
                    }
                }
            }
        }
    }
}
