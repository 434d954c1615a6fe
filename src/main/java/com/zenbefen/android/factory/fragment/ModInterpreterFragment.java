package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.InterpreterAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.InterpreterBean;
import com.zenbefen.android.factory.bean.InterpreterDataBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modfanattentionstyle1.R;
import com.zenbefen.android.factory.parse.AttentionParseUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 粉丝关注风格订阅
 *
 */
public class ModInterpreterFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {

    private InterpreterBean interpreterBean;
    private InterpreterAdapter adapter;
    private RecyclerViewLayout xRefreshRecycleView;
    private Button submit_login_btn;
    private LinearLayout login_layout;
    private OfficialNumListener mOfficialNumListener;
    /**
     * 视频播放
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * recycle上下布局
     */
    private ViewGroup parent;
    /**
     * recycle滚动监听
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    /**
     * recycle拖动监听
     */
    private RecyclerHeaderMoveListener headerMoveListener;

    public void setOfficialNumListener(OfficialNumListener listener) {
        mOfficialNumListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        parent = new FrameLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(layoutParams);
        layout_4.addView(parent);

        EventUtil.getInstance().register(this);
        return layout_4;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        actionBar.setVisibility(View.GONE);
        mContentView = mLayoutInflater.inflate(R.layout.fan_attention_interpreter_layout, null);
        initView();
        setListener();
        LoginUtil.getInstance(mContext).register(this);
        return mContentView;
    }

    private void initView() {
        xRefreshRecycleView = (RecyclerViewLayout) mContentView.findViewById(R.id.interpreter_recycler_layout);
        xRefreshRecycleView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground","#000000"));
        xRefreshRecycleView.setListLoadCall(this);
        adapter = new InterpreterAdapter(mContext, module_data);
        adapter.setVideoPlayListener(imgListener);
        adapter.setInterperterClickFornumLister(numListener);
        xRefreshRecycleView.setAdapter(adapter);
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        xRefreshRecycleView.getxRefreshRecycleView().setMoveFootWhenDisablePullLoadMore(false);
        submit_login_btn = (Button) mContentView.findViewById(R.id.submit_login_btn);
        login_layout = (LinearLayout) mContentView.findViewById(R.id.login_layout);
        submit_login_btn.setBackgroundColor(Color.parseColor("#3fffffff"));
    }



    private void setListener() {
        submit_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        onResume();
                    }

                    @Override
                    public void onLoginCancel(Context mContext) {

                    }
                });
            }
        });

        xRefreshRecycleView.getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        }
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        } else {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        }
        final String url = ConfigureUtils.getUrl(api_data,"getConcernList")+"&id="+ Variable.SETTING_USER_ID+
                "&offset=" + offset + "&count=5";
        mDataRequestUtil.request(url, new  DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh ) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), CustomToast.NORMAL);
                            xRefreshRecycleView.setPullLoadEnable(false);
                        }
                        return;
                    }
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    interpreterBean = AttentionParseUtil.getInterpreter(response);
                    ArrayList<InterpreterDataBean> newItems = new ArrayList<>();
                    if (interpreterBean != null) {
                        newItems = interpreterBean.getInterpreterDataBeans();
                        callbackNumlistener();
                    }
                    if (newItems.size() == 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), CustomToast.NORMAL);
                        }
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(newItems);
                    }
                    xRefreshRecycleView.setPullLoadEnable(newItems.size() >= 5);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    xRefreshRecycleView.showData(false);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                xRefreshRecycleView.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, Util.getString(R.string.error_connection), CustomToast.NETWORK);
                }
                if (adapter.getAdapterItemCount() == 0) {
                    xRefreshRecycleView.showFailure();
                }
            }
        });
    }
    private void callbackNumlistener() {
        if (mOfficialNumListener != null && interpreterBean != null) {
            mOfficialNumListener.upadteColumnOfficialNum(2, interpreterBean.getTotal());
        }
    }

    OnClickEffectiveListener numListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View view) {
            InterpreterDataBean dataBean = (InterpreterDataBean) view.getTag();
            if (dataBean != null) {
                if (!TextUtils.equals("1", dataBean.getIs_read())) {
                    dataBean.setIs_read("1");
                    clickItemForNet(dataBean.getId());
                }
                Map<String, String> map = new HashMap<>();
                map.put("id", dataBean.getRid());
                Go2Util.goTo(mContext,Go2Util.join(dataBean.getModule_id(),"",map),"","",null);
            }

        }
    };

    private void clickItemForNet(String id) {
        final String url = ConfigureUtils.getUrl(api_data, "official_message_detail") + "&id=" + id;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (interpreterBean != null) {
                    int num = interpreterBean.getTotal();
                    interpreterBean.setTotal(num - 1);
                    callbackNumlistener();
                    EventUtil.getInstance().post(sign, "message_success",null);
                }
            }
        }, null);
    }

    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View view) {
            try {
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                listVideoPlayer.initVideoView(mContext, module_data, view.getMeasuredWidth(), view.getMeasuredHeight());
                listVideoPlayer.setParams(parent, (LinearLayoutManager) xRefreshRecycleView.getRecyclerview().getLayoutManager());

                listVideoPlayer.setFragmentParent(tintManager, layout_4);


                listScrollListener = listVideoPlayer.getScrollListener();
                headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                xRefreshRecycleView.getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);

                listVideoPlayer.setPlayInfo((ListVideoBean) view.getTag(),sign);
                listVideoPlayer.startMoveFloatContainer(view, true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                Util.setVisibility(login_layout, View.VISIBLE);
                Util.setVisibility(xRefreshRecycleView, View.GONE);

                if (mOfficialNumListener != null) {
                mOfficialNumListener.upadteColumnOfficialNum(2,0);
                }
            } else {
                Util.setVisibility(login_layout, View.GONE);
                Util.setVisibility(xRefreshRecycleView, View.VISIBLE);

                onLoadMore(xRefreshRecycleView, true);
            }
        } else { //播放视频
            if (listVideoPlayer != null) {
                listVideoPlayer.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        } else { //播放视频
            if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(xRefreshRecycleView, View.VISIBLE);
        } else {
            Util.setVisibility(xRefreshRecycleView, View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
    }



}
