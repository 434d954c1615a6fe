package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * The older base of module fragments: the subclass is given its module data when made and builds
 * its own view in onCreateView. On attach the base works out the sign (module data "uniqueid"),
 * the module's API table, the database and a request helper.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected View mContentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        mLayoutInflater = LayoutInflater.from(context);
        // module_data must be given before the fragment attaches. The sign, and through it
        // api_data, are worked out from it here, once.
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        // api_data depends on sign, so it has to come after it.
        api_data = ConfigureUtils.getApiData(sign);
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(context);
    }

    /**
     * Receives the app's events once the fragment has registered with EventUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    @Override
    public void onDestroy() {
        // Drops the replies still to come before the fragment goes; runs ahead of super.
        mDataRequestUtil.cancel();
        super.onDestroy();
    }
}
