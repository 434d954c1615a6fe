package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.OfficialAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.OfficicalBean;
import com.zenbefen.android.factory.bean.OfficicalNewsBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modfanattentionstyle1.R;
import com.zenbefen.android.factory.parse.AttentionParseUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.Map;

/**
 * 粉丝关注风格官方
 *
 */
public class ModOfficialFragment extends BaseFragment implements RecyclerDataLoadListener {

    private OfficicalNewsBean newsBean;
    private OfficialAdapter adapter;
    private RecyclerViewLayout xRefreshRecycleView;
    private Button submit_login_btn;
    private LinearLayout login_layout;
    private OfficialNumListener mOfficialNumListener;

    public ModOfficialFragment(){

    }
    public ModOfficialFragment(Map<String, String> module_data){
        this.module_data = module_data;
    }

    public void setOfficialNumListener(OfficialNumListener listener) {
        mOfficialNumListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (mContentView == null) {
                mContentView = mLayoutInflater.inflate(R.layout.fan_attention_official_layout, null);
                mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground","#000000"));
                initView();
                setListener();
                EventUtil.getInstance().register(this);
            }

            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
            return mContentView;
        }


    private void initView() {
        xRefreshRecycleView = (RecyclerViewLayout) mContentView.findViewById(R.id.recycler_layout);
        xRefreshRecycleView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground","#000000"));
        xRefreshRecycleView.setListLoadCall(this);
        adapter = new OfficialAdapter(mContext,module_data);
        xRefreshRecycleView.setAdapter(adapter);
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        submit_login_btn = (Button) mContentView.findViewById(R.id.submit_login_btn);
        submit_login_btn.setBackgroundColor(Color.parseColor("#3fffffff"));
        login_layout = (LinearLayout) mContentView.findViewById(R.id.login_layout);

        adapter.setColumnClickFornum(new OfficialAdapter.ColumnClickFornum() {
            @Override
            public void onListen(String id) {
                if (newsBean != null) {
                    clickItemForNet(id);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Util.setVisibility(login_layout, View.VISIBLE);
            Util.setVisibility(xRefreshRecycleView, View.GONE);
            if (mOfficialNumListener != null) {
                mOfficialNumListener.upadteColumnOfficialNum(1,0);
            }
        } else {
            Util.setVisibility(login_layout, View.GONE);
            Util.setVisibility(xRefreshRecycleView, View.VISIBLE);

            onLoadMore(xRefreshRecycleView, true);
        }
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
    }

    private void clickItemForNet(String id) {
        final String url = ConfigureUtils.getUrl(api_data, "official_message_detail") + "&id=" + id;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                int num = newsBean.getNews_num();
                newsBean.setNews_num(num - 1);
                callbackNumlistener();
                EventUtil.getInstance().post(sign, "message_success", null);
            }
        }, null);
    }
    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        }
        final String url = ConfigureUtils.getUrl(api_data, "official_message") + "&user_id=" +  Variable.SETTING_USER_ID +
                "&offset=" + offset + "&count=" +  Variable.DEFAULT_COUNT +"&is_total=1";
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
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
                    newsBean = AttentionParseUtil.getOfficicalList(response);
                    ArrayList<OfficicalBean> newItems = new ArrayList<>();
                    if (newsBean != null) {
                        newItems = newsBean.getOfficicallist();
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
        if (mOfficialNumListener != null && newsBean != null) {
            mOfficialNumListener.upadteColumnOfficialNum(1, newsBean.getNews_num());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }


}
