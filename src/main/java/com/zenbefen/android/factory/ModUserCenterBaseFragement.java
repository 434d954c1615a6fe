package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * Base of the user-centre fragments. initViews builds the content (mContentView). On each resume
 * setOnResume runs, and while a user is logged in the member data (userInfo/m_member) is fetched:
 * its author id becomes Variable.SETTING_AUTH_ID and the data goes to setUserData.
 */
public abstract class ModUserCenterBaseFragement extends BaseSimpleFragment {
    protected UserSettingUtil settingUtil;
    /**
     * The logged-in user's data, set by the subclass in setUserData; null while logged out.
     */
    protected UserBean dataBean;

    abstract void initViews(LayoutInflater inflater);

    abstract void setOnResume();

    abstract void setUserData(UserBean bean);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate because it needs fdb and sign from the base class, which are available
        // by now.
        settingUtil = new UserSettingUtil(mContext, fdb, new SharedPreferenceService(mContext), sign);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // initViews must set mContentView, since that field is what is returned as the content.
        initViews(inflater);
        return mContentView;
    }

    /**
     * Sets the click listeners of the content; subclasses call super.
     */
    protected void setListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user's old data is dropped before setOnResume runs, so the subclass sees
        // null.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            dataBean = null;
        }
        setOnResume();
        // The reply comes later, so setUserData runs after setOnResume and only while logged in.
        loadUserData();
    }

    private void loadUserData() {
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            return;
        }
        mDataRequestUtil.request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member"),
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // An invalid reply leaves dataBean and SETTING_AUTH_ID as they were.
                        if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                            return;
                        }
                        try {
                            UserBean bean = JsonUtil.getSettingList(response).get(0);
                            // A missing author id is stored as "" so SETTING_AUTH_ID is never null
                            // from here.
                            Variable.SETTING_AUTH_ID = bean.getAuth_id() == null ? "" : bean.getAuth_id();
                            setUserData(bean);
                        } catch (Exception e) {
                            // no user data
                        }
                    }
                }, null);
    }
}
