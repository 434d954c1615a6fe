/*
 * Shows one video news item: a video area sized by a configured height-to-width ratio, a header
 * with title, column, brief, praise, follow and author details, and a list of related items below
 * it. onCreate builds the views in a fixed order and then asks the presenter for the detail by id.
 * The presenter answers through the INewsView callbacks, so showDataToView, setDataToPraiseView,
 * setDataTOMemberInfo and setDataToRelated fill the screen in stages. newsDetailBean and playBean
 * stay null until showDataToView runs, while isPraise and isFollow hold the toggle states that the
 * click handlers read. Rotation resizes the video area and hides the list in landscape.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.NewsDetail8Adapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.NewsDetailBrowseHistoryBean;
import com.zenbefen.android.factory.bean.NewsDetailStyle8Bean;
import com.zenbefen.android.factory.compnewsdetailstyle8.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.presenter.INewsPresenter;
import com.zenbefen.android.factory.presenter.NewsPresenterCompl;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsDetailBrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.NewsDetailUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadRequestCallBack;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.zenbefen.android.factory.view.INewsView;
import com.zenbefen.android.factory.views.CenterAlignImageSpan;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as the related list's load listener (onLoadMore), as the player's callback target, and as
 * the view the presenter reports results to.
 */
public class VideoDetailStyle8Activity extends BaseSimpleActivity implements RecyclerDataLoadListener, VideoPlayListener, INewsView {
    private RelativeLayout news_detail8_video_rl;
    private LinearLayout news_detail8_container_ll;
    private RelativeLayout news_detail8_video_container_rl;
    private ImageView news_detail8_video_play_iv;
    private ImageView news_detail8_video_back_iv;
    private ImageView news_detail8_video_more_iv;
    private ImageView news_detail8_video_iv;
    private RecyclerViewLayout news_detail8_rv;

    private VideoPlayerBase videoPlayerBase;

    //视频区域高宽比
    private float heightWidthRatio;

    /**
     * Raw configuration string (default "0"), read as a boolean by ConvertUtils.toBoolean in
     * showDataToView.
     */
    private String isAutoPlay;
    private ImageView mCover;

    //推荐列表适配器
    private NewsDetail8Adapter adapter;
    /**
     * Set by showDataToView and handed to the player by playVideo, so it is null until the detail
     * has loaded.
     */
    private PlayBean playBean;

    /**
     * Outlink value passed to every share call.
     */
    private String hgOutlink = "vod/VideoDetail";

    /**
     * Holds the loaded detail, and stays null until showDataToView runs, which is why download and
     * onResume check it first.
     */
    private NewsDetailStyle8Bean newsDetailBean;
    private INewsPresenter newsPresenter;
    private NewsDetailUtil newsDetailUtil;

    /**
     * Passed to every share call, and nothing in this class changes it from false.
     */
    private boolean isFavor = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail8_layout);
        getDataFromBundle();
        initConfigure();
        initView();
        initBaseViews();
        initVideoView();
        initHeaderView();
        setListener();
        newsPresenter.getNewsDetail(id);
    }

    /**
     * Overridden with an empty body, so the base class implementation does not run for this
     * activity.
     */
    @Override
    protected void left2Right() {

    }

    /**
     * Item id from the launch bundle, used for the detail request, praise, report, share and
     * browse history.
     */
    private String id;

    /**
     * The presenter gets this activity as its view, so every result comes back through the
     * INewsView methods below.
     */
    private void getDataFromBundle() {
        id = bundle.getString("id");

        newsPresenter = new NewsPresenterCompl(this, mDataRequestUtil, fdb, mContext);

    }

    private void initConfigure() {
        // Auto play is read from this module's data, but the ratio is read from the global
        // configuration map.
        isAutoPlay = ConfigureUtils.getMultiValue(module_data, "attrs/newsVodAutoPlay", "0");
        String heightWidthRatioStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "0.75");
        // Empty or unparsable values fall back to 0.75, so "abc" gives 0.75. A parsed value is
        // used as it is, and that includes zero.
        if (!TextUtils.isEmpty(heightWidthRatioStr)) {
            try {
                heightWidthRatio = Float.parseFloat(heightWidthRatioStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                heightWidthRatio = 0.75f;
            }
        } else {
            heightWidthRatio = 0.75f;
        }
    }

    private void initView() {
        news_detail8_container_ll = (LinearLayout) findViewById(R.id.news_detail8_container_ll);
        news_detail8_video_rl = (RelativeLayout) findViewById(R.id.news_detail8_video_rl);
        news_detail8_video_container_rl = (RelativeLayout) findViewById(R.id.news_detail8_video_container_rl);
        news_detail8_video_iv = (ImageView) findViewById(R.id.news_detail8_video_iv);
        news_detail8_video_play_iv = (ImageView) findViewById(R.id.news_detail8_video_play_iv);
        news_detail8_video_back_iv = (ImageView) findViewById(R.id.news_detail8_video_back_iv);
        news_detail8_video_more_iv = (ImageView) findViewById(R.id.news_detail8_video_more_iv);
        news_detail8_rv = (RecyclerViewLayout) findViewById(R.id.news_detail8_rv);
        mCover = (ImageView) findViewById(R.id.news_detail8_cover);
        // The helper is built with null arguments and is used here only to open the share screen.
        newsDetailUtil = new NewsDetailUtil(mContext, null, null, false);
        adapter = new NewsDetail8Adapter(mContext);
        // The adapter gets an empty list before it is attached, so it has a data set before any
        // related items arrive.
        adapter.appendData(new ArrayList<NewsDetailStyle8Bean>());
        news_detail8_rv.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
        news_detail8_rv.setListLoadCall(this);
        news_detail8_rv.setAdapter(adapter);
        // Both pull gestures start disabled. setDataToRelated turns loading more on only when a
        // full page arrives, and showDataToView starts the first load through startRefresh.
        news_detail8_rv.setPullLoadEnable(false);
        news_detail8_rv.setPullRefreshEnable(false);

        news_detail8_rv.setItemAnimator(new DefaultItemAnimator());
        mCover.setImageResource(R.drawable.news_detail8_bg);
    }

    private void initVideoView() {
        // The player gets the screen width and width times ratio as its size, starts in portrait
        // with automatic rotation off, and the wrapping layout gets the same box so the cover
        // image and the player take the same space.
        videoPlayerBase = VideoPlayer.createVideoPlayer(mContext, false);
        videoPlayerBase.setOnVideoPlayListener(this);
        videoPlayerBase.setVideoLayoutBaseData(sign, module_data, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio), Variable.WIDTH).setHasFixedActionBar(true).setAutoRoate(false);
        videoPlayerBase.onOrientationPortrait();
        news_detail8_video_container_rl.addView(videoPlayerBase);
        // With a width of 1080 and the default ratio this gives a 1080 by 810 video area.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
        news_detail8_video_rl.setLayoutParams(lp);
        // The base action bar is hidden, and the back icon over the video handles going back
        // instead.
        actionBar.setVisibility(View.GONE);
    }

    private TextView news_detail8_title_tv;
    private TextView news_detail8_column_tv;
    private TextView news_detail8_brief_tv;
    private TextView news_detail8_report_tv;
    private TextView news_detail8_share_tv;
    private ImageView news_detail8_share_iv;
    private TextView news_detail8_praise_num_tv;
    private ImageView news_detail8_praise_iv;
    private CircleImageView news_detail8_avatar_civ;
    private TextView news_detail8_name_tv;
    private TextView news_detail8_information_tv;
    private TextView news_detail8_follow_tv;
    private ConstraintLayout news_detail8_personal_cl;
    private TextView news_about_label;
    private TextView news_detail8_cache;

    private void initHeaderView() {
        // Inflated without a parent, so layout params are set explicitly before the header is
        // handed to the list.
        View headerView = mLayoutInflater.inflate(R.layout.news_detail8_header_layout, null);
        news_detail8_title_tv = (TextView) headerView.findViewById(R.id.news_detail8_title_tv);
        news_detail8_column_tv = (TextView) headerView.findViewById(R.id.news_detail8_column_tv);
        news_detail8_brief_tv = (TextView) headerView.findViewById(R.id.news_detail8_brief_tv);
        news_detail8_report_tv = (TextView) headerView.findViewById(R.id.news_detail8_report_tv);
        news_detail8_share_tv = (TextView) headerView.findViewById(R.id.news_detail8_share_tv);
        news_detail8_share_iv = (ImageView) headerView.findViewById(R.id.news_detail8_share_iv);
        news_detail8_praise_num_tv = (TextView) headerView.findViewById(R.id.news_detail8_praise_num_tv);
        news_detail8_praise_iv = (ImageView) headerView.findViewById(R.id.news_detail8_praise_iv);
        news_detail8_avatar_civ = (CircleImageView) headerView.findViewById(R.id.news_detail8_avatar_civ);
        news_detail8_name_tv = (TextView) headerView.findViewById(R.id.news_detail8_name_tv);
        news_detail8_information_tv = (TextView) headerView.findViewById(R.id.news_detail8_information_tv);
        news_detail8_follow_tv = (TextView) headerView.findViewById(R.id.news_detail8_follow_tv);
        news_detail8_personal_cl = (ConstraintLayout) headerView.findViewById(R.id.news_detail8_personal_cl);
        news_about_label = (TextView) headerView.findViewById(R.id.news_about_label);
        news_detail8_cache = (TextView) headerView.findViewById(R.id.news_detail8_cache);
        // The cache button is shown only when video caching is switched on globally, and otherwise
        // it keeps the visibility set in the layout.
        if(Variable.VIDEOCACHE){
            Util.setVisibility(news_detail8_cache,View.VISIBLE);
            Util.setCompoundDrawables(news_detail8_cache,Util.toDip(22),Util.toDip(22),0);
        }
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        news_detail8_rv.setHeaderView(headerView);
    }

    //设置监听事件
    private void setListener() {
        news_detail8_video_back_iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goBack();
            }
        });
        // Tapping the failure layout repeats the detail request and shows progress again, and
        // getNewsDetailErrorResponse shows that layout again if the request fails once more.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsPresenter.getNewsDetail(id);
                showProgressView(true, news_detail8_container_ll);
            }
        });

        news_detail8_video_play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                playVideo();
            }
        });

        // Both share views make the same call with "0", while share() from the player passes "1".
        news_detail8_share_iv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                newsDetailUtil.goShareActivity(sign, newsDetailBean, id, hgOutlink, "0", isFavor);
            }
        });

        news_detail8_share_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                newsDetailUtil.goShareActivity(sign, newsDetailBean, id, hgOutlink, "0", isFavor);
            }
        });

        // Reads newsDetailBean, which stays null until showDataToView has run.
        news_detail8_personal_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goTo(mContext, "", newsDetailBean.getPerson_outlink(), "", null);
            }
        });

        news_detail8_praise_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the user is sent to log in, and the empty callback means no
                // praise is sent after login. Otherwise isPraise, set by setDataToPraiseView,
                // chooses between praising and cancelling.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin("news", new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {

                        }
                    });
                } else if (!isPraise) {
                    newsPresenter.praiseAction(id, newsDetailBean);
                } else {
                    newsPresenter.cancelPraiseAction(id, newsDetailBean);
                }
            }
        });

        news_detail8_report_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report page built from sign and "CompReportStyle1", carrying the item
                // id in a new bundle.
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                Go2Util.goTo(mContext, Go2Util.join(sign, "CompReportStyle1", null), "", "", bundle);
            }
        });

        news_detail8_follow_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current follow state, and the presenter reports success through
                // followSuccess, which flips it.
                newsPresenter.followAction(sign, isFollow, newsDetailBean);
            }
        });
        news_detail8_cache.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                download();
            }
        });
    }

    /**
     * 缓存
     */
    public void download(){
        if(newsDetailBean != null){
            DownloadManager downloadmanager = DownloadService.getDownloadManager(BaseApplication.getInstance(),Util.getFinalDb(),R.drawable.app_logo);
            // This local id hides the field and falls back to "1" when empty, because it is parsed
            // as an int for the download record.
            String id = newsDetailBean.getId();
            if(Util.isEmpty(id))
                id="1";
            // The folder name is the MD5 of the video URL, so the same URL always maps to the same
            // folder, and an existing folder counts as already cached.
            String target = VideoCacheUtil.getPath(mContext,Variable.PACKAGE_NAME) + EncodeUtils.md5(newsDetailBean.getVideo_url()) + "/";
            File fileDir = new File(target);
            if(!fileDir.exists()){
                // The folder is created before queuing, so a second tap finds it and shows the
                // cache notice instead of queuing again.
                fileDir.mkdirs();
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setDownloadUrl(newsDetailBean.getVideo_url());
                downloadInfo.setAutoRename(true);
                downloadInfo.setAutoResume(true);
                downloadInfo.setFileName(newsDetailBean.getTitle());
                downloadInfo.setFileSavePath(target);
                downloadInfo.setVideo_id(Integer.parseInt(id));
                downloadInfo.setIndexpic(newsDetailBean.getIndexpic());
                downloadInfo.setCreate_time(System.currentTimeMillis()+"");
                try {
                    // A duration that is not a whole number is logged, and the duration is left
                    // unset.
                    downloadInfo.setDuration(Long.parseLong(newsDetailBean.getDuration()));
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                downloadmanager.addNewDownload(mContext,downloadInfo,new DownloadRequestCallBack());
            }else {
                CustomToast.showToast(mContext, ResourceUtils.getString(com.zenbefen.android.factory.compplayerbase.R.string.video_cache_tip), CustomToast.NORMAL);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (newsDetailBean != null) {
            newsPresenter.getPraiseNum(id, newsDetailBean);
            newsPresenter.getMemberInfo(newsDetailBean);
        }
    }

    @Override
    public void showDataToView(NewsDetailStyle8Bean newsDetailBean, PlayBean playBean) {
        try {
            this.newsDetailBean = newsDetailBean;
            this.playBean = playBean;
            if (!TextUtils.isEmpty(newsDetailBean.getColumn_name())) {
                actionBar.setTitle(newsDetailBean.getColumn_name());
            }
            if (!TextUtils.isEmpty(newsDetailBean.getTitle())) {
                videoPlayerBase.setProgramName(newsDetailBean.getTitle());
            }
            // With auto play off (the "0" default) only the cover image loads, and playback waits
            // for a tap on the play icon.
            if (!ConvertUtils.toBoolean(isAutoPlay)) {
                ImageLoaderUtil.loadingImg(mContext, newsDetailBean.getIndexpic(), news_detail8_video_iv, ImageLoaderUtil.loading_400, Variable.WIDTH, (int) (Variable.WIDTH * heightWidthRatio));
            } else {
                playVideo();
            }
            Util.setText(news_detail8_title_tv, newsDetailBean.getTitle());
            // The column gets a "#" prefix, so "Sports" shows as "#Sports".
            Util.setText(news_detail8_column_tv, "#" + newsDetailBean.getColumn_name());
            Util.setText(news_detail8_brief_tv, newsDetailBean.getBrief());
            news_detail8_rv.showData(true);
            showContentView(false, news_detail8_container_ll);
            newsPresenter.getPraiseNum(id, newsDetailBean);
            newsPresenter.getMemberInfo(newsDetailBean);
            news_detail8_rv.startRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the server's praised state from the last setDataToPraiseView, and it chooses between
     * praise and cancel in the click handler.
     */
    private boolean isPraise = false;

    @Override
    public void setDataToPraiseView(String total, String isUp) {
        // An empty total shows "0" rather than a blank.
        if (Util.isEmpty(total)) {
            news_detail8_praise_num_tv.setText("0");
        } else {
            news_detail8_praise_num_tv.setText(total);
        }
        if (ConvertUtils.toBoolean(isUp)) {
            isPraise = true;
            news_detail8_praise_iv.setImageResource(R.drawable.news_detail8_praise_pressed);
        } else {
            isPraise = false;
            news_detail8_praise_iv.setImageResource(R.drawable.news_detail8_praise_normal);
        }
    }

    /**
     * Set from is_con in setDataTOMemberInfo and flipped by followSuccess, and it is sent with
     * each follow action.
     */
    private boolean isFollow = false;

    @Override
    public void setDataTOMemberInfo(NewsDetailStyle8Bean memberInfoBean) {
        try {
            ImageLoaderUtil.loadingImg(mContext, memberInfoBean.getAvatar(), news_detail8_avatar_civ, ImageLoaderUtil.default_avatar, Util.toDip(42), Util.toDip(42));
            Util.setText(news_detail8_name_tv, memberInfoBean.getCreate_user());
            String name;
            Drawable genderDrawable;
            // Only "1" selects the male label and icon, and any other value, null included,
            // selects the female one.
            if ("1".equals(memberInfoBean.getGender())) {
                name = ResourceUtils.getString(R.string.news8_male);
                genderDrawable = mContext.getResources().getDrawable(R.drawable.news_detail8_male);
            } else {
                name = ResourceUtils.getString(R.string.news8_female);
                genderDrawable = mContext.getResources().getDrawable(R.drawable.news_detail8_female);
            }
            StringBuilder stringBuilder = new StringBuilder();
            if (!Util.isEmpty(memberInfoBean.getOrg_name())) {
                stringBuilder.append(memberInfoBean.getOrg_name());
            }
            if (!Util.isEmpty(name)) {
                // Builds org + " /    " + name and puts the gender icon over the two spaces before
                // the last space. For "AB" and "Male" the text is 12 characters and the span
                // covers indexes 5 to 7 (7 excluded). The information line is set only in this
                // branch.
                stringBuilder.append(" /    ").append(name);
                try {
                    genderDrawable.setBounds(0, 0, Util.toDip(13), Util.toDip(12));
                    SpannableString informationStr = new SpannableString(stringBuilder.toString());
                    CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(genderDrawable);
                    informationStr.setSpan(imageSpan, informationStr.length() - name.length() - 3, informationStr.length() - name.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    news_detail8_information_tv.setText(informationStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The follow label and isFollow come from the server's is_con flag here.
            if (ConvertUtils.toBoolean(memberInfoBean.getIs_con())) {
                news_detail8_follow_tv.setText(R.string.news_detail_followed);
                isFollow = true;
            } else {
                news_detail8_follow_tv.setText(R.string.news_detail_follow);
                isFollow = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveHistory(NewsDetailStyle8Bean memberInfoBean) {
        try {
            NewsDetailBrowseHistoryBean historyBean = new NewsDetailBrowseHistoryBean();
            historyBean.setId(id);
            if(newsDetailBean == null){
                newsDetailBean = new NewsDetailStyle8Bean();
            }
            historyBean.setTag(newsDetailBean.getTag());
            historyBean.setColumn_name(newsDetailBean.getColumn_name());
            historyBean.setDuration(newsDetailBean.getDuration());
            historyBean.setVideo_url(newsDetailBean.getVideo_url());
            historyBean.setTitle(newsDetailBean.getTitle());
            historyBean.setContent_fromid(newsDetailBean.getContent_fromid());
            historyBean.setModule_id(newsDetailBean.getModule_id());
            historyBean.setOutlink(newsDetailBean.getOutlink());
            historyBean.setContent_id(newsDetailBean.getId());
            historyBean.setIndexpic(newsDetailBean.getIndexpic());
            historyBean.setCatlog_content_url(newsDetailBean.getPerson_outlink());

            if(memberInfoBean == null){
                memberInfoBean = new NewsDetailStyle8Bean();
            }
            historyBean.setCreate_user(memberInfoBean.getCreate_user());
            historyBean.setOrg_name(memberInfoBean.getOrg_name());
            historyBean.setGender(memberInfoBean.getGender());
            historyBean.setAvatar(memberInfoBean.getAvatar());
            NewsDetailBrowseHistoryDBUtil.save(fdb,historyBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDataToRelated(ArrayList<NewsDetailStyle8Bean> newItems, boolean isRefresh) {
        if (newItems != null && newItems.size() > 0) {
            if (isRefresh) {
                adapter.clearData();
            }
            adapter.appendData(newItems);
            // More pages are offered only when this page is at least the default size. With
            // DEFAULT_COUNT 20, a page of 20 keeps loading more on and a page of 12 turns it off.
            news_detail8_rv.setPullLoadEnable(newItems.size() >= Variable.DEFAULT_COUNT ? true : false);
        } else {
            // An empty refresh also hides the "related" label, while an empty load-more only shows
            // the no-more-data toast.
            if (isRefresh) {
                adapter.clearData();
                Util.setVisibility(news_about_label, View.GONE);
            } else {
                showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
            }
            news_detail8_rv.setPullLoadEnable(false);
        }
        news_detail8_rv.showData(true);
    }

    @Override
    public void followSuccess() {
        if (isFollow) {
            news_detail8_follow_tv.setText(R.string.news_detail_follow);
        } else {
            news_detail8_follow_tv.setText(R.string.news_detail_followed);
        }
        isFollow = !isFollow;
    }

    @Override
    public void getRelatedErrorResponse() {
        // Ends the refresh animation, and shows a toast only when the device is offline.
        news_detail8_rv.stopRefresh();
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), CustomToast.NETWORK);
        }
    }

    @Override
    public void getRelatedIsHogeValidData(boolean isRefresh) {
        if (isRefresh) {
            adapter.clearData();
            Util.setVisibility(news_about_label, View.GONE);
            news_detail8_rv.showData(false);
        } else {
            news_detail8_rv.setPullLoadEnable(false);
            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
        }
    }

    @Override
    public void getNewsDetailErrorResponse() {
        if (!isFinishing()) {
            if (!Util.isConnected()) {
                CustomToast.showToast(mContext, R.string.no_connection, CustomToast.NETWORK);
            } else {
                CustomToast.showToast(mContext, R.string.error_connection, CustomToast.NETWORK);
            }
            showLoadingFailureContainer(true, news_detail8_container_ll);
        }
    }

    @Override
    public void getNewsDetailIsHogeValidData() {
        finish();
    }

    /**
     * Hands playBean to the player, which is null if this runs before the detail loads. It swaps
     * the cover and play icon for the player container and starts through initAdData with no ad
     * data.
     */
    private void playVideo() {
        videoPlayerBase.setPlayBean(playBean);
        Util.setVisibility(news_detail8_video_container_rl, View.VISIBLE);
        Util.setVisibility(news_detail8_video_iv, View.GONE);
        Util.setVisibility(news_detail8_video_play_iv, View.GONE);
        videoPlayerBase.initAdData(null, playBean);
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        boolean isEmpty = news_detail8_rv.getAdapter().isEmpty();
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        newsPresenter.getRelatedList(isEmpty, offset, isRefresh, newsDetailBean);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateLandScapeVideo();
            Util.setVisibility(news_detail8_video_back_iv, View.GONE);
            Util.setVisibility(news_detail8_rv, View.GONE);
            videoPlayerBase.onOrientationLandscape();
            SystemBarTintUtil.enabledSystemBarTintManager(tintManager, this, layout_4, false);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            updatePortraitVideo();
            Util.setVisibility(news_detail8_video_back_iv, View.VISIBLE);
            Util.setVisibility(news_detail8_rv, View.VISIBLE);
            videoPlayerBase.onOrientationPortrait();
            SystemBarTintUtil.enabledSystemBarTintManager(tintManager, this, layout_4, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Swaps the screen dimensions, using HEIGHT as the width and WIDTH as the height of the video
     * area.
     */
    private void updateLandScapeVideo() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) news_detail8_video_rl.getLayoutParams();
        lp.width = Variable.HEIGHT;
        lp.height = Variable.WIDTH;
        news_detail8_video_rl.setLayoutParams(lp);
    }

    /**
     * Restores the same size that initVideoView set.
     */
    private void updatePortraitVideo() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) news_detail8_video_rl.getLayoutParams();
        lp.width = Variable.WIDTH;
        lp.height = (int) (Variable.WIDTH * heightWidthRatio);
        news_detail8_video_rl.setLayoutParams(lp);
    }

    @Override
    public void loadVideoUrl(String videoUrl) {
    }

    @Override
    public void fullScreen() {
    }

    @Override
    public void share() {
        newsDetailUtil.goShareActivity(sign, newsDetailBean, id, hgOutlink, "1", isFavor);
    }

    @Override
    public void comment() {
    }

    @Override
    public void back() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayerBase != null) {
            videoPlayerBase.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayerBase != null) {
            videoPlayerBase.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayerBase != null) {
            videoPlayerBase.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == Activity.RESULT_OK) {
            if (Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }

}
