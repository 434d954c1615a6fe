package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.SystemBarTintManager;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the module fragments. The "sign" argument names the module; the fragment gets its own
 * copy of the module data, its API table, the database and a request helper. onCreateView builds
 * layout_4: the action bar over the content that getContentView returns.
 */
public abstract class BaseSimpleFragment extends Fragment implements HogeActionBar.OnMenuClickListener {
    protected Context mContext;
    protected Activity mActivity;
    protected HogeActionBar actionBar;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected LayoutInflater mLayoutInflater;
    protected View mContentView;
    protected ViewGroup layout_4;
    /**
     * Status-bar height (px) for content drawn under a see-through status bar; 0, as the app's
     * windows keep the status bar apart.
     */
    protected int barHeight;
    /**
     * The status-bar tint; none for a fragment, whose screen tints the bar.
     */
    protected SystemBarTintManager tintManager;
    /**
     * The loading view that initBaseViews found in the content (id request_layout), or null.
     */
    protected View mRequestLayout;

    /**
     * Called from onCreateView; what it returns is placed at index 0, under the action bar.
     */
    protected abstract View getContentView(LayoutInflater inflater);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, an empty Bundle is read, and sign is "".
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        sign = arguments.getString("sign", "");
        // A copy: changes made to module_data here do not reach the map getModuleData returned.
        module_data = new HashMap<>(ConfigureUtils.getModuleData(sign));
        api_data = ConfigureUtils.getApiData(sign);
        fdb = Util.getFinalDb();
        // mContext is already set, as onAttach runs before onCreate.
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        // Layout and bar are built anew on each onCreateView, so a recreated view gets fresh ones.
        layout_4 = new RelativeLayout(mContext);
        actionBar = new HogeActionBar(mContext);
        actionBar.setOnMenuClickListener(this);
        // Runs before placement, once actionBar and module_data are set.
        initActionBar();
        BaseSimpleActivity.placeContent(layout_4, getContentView(inflater), actionBar, isBelowActionBar());
        return layout_4;
    }

    /**
     * True lays the content below the action bar while the bar shows; false lays it from the top,
     * under the bar.
     */
    protected boolean isBelowActionBar() {
        return true;
    }

    /**
     * Sets up the action bar; subclasses call super, then set their menus.
     */
    protected void initActionBar() {
        // With no "name" in the module data the title is "".
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "name", ""));
    }

    @Override
    public void onMenuClick(int mid, View v) {
    }

    /**
     * Leaves the screen: closes the activity that holds the fragment.
     */
    protected void goBack() {
        mActivity.finish();
    }

    /**
     * The left-to-right swipe on the screen; nothing by default.
     */
    public void left2Right() {
    }

    /**
     * Hands the fragment new parameters while it is shown again; nothing by default.
     */
    public void setDynamicBundle(Bundle bundle) {
    }

    /**
     * Called once a pager's tabs are set; nothing by default.
     */
    protected void dynamicChangeTab() {
    }

    /**
     * Receives the app's events once the fragment has registered with EventUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    public void showToast(String msg) {
        CustomToast.showToast(mContext, msg, CustomToast.NORMAL);
    }

    /**
     * Finds the loading view (id request_layout) in the content.
     */
    protected void initBaseViews(View content) {
        mRequestLayout = content.findViewById(R.id.request_layout);
    }

    /**
     * Ends the loading view and shows the content, fading it in when anim is true.
     */
    protected void showContentView(boolean anim, View content) {
        // mRequestLayout may be null when initBaseViews found none.
        Util.setVisibility(mRequestLayout, View.GONE);
        content.setVisibility(View.VISIBLE);
        if (anim) {
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(200);
        }
    }

    /**
     * Drops the replies still to come; called on destroy.
     */
    protected void destoryRequest() {
        mDataRequestUtil.cancel();
    }

    @Override
    public void onDestroy() {
        // Cancels the replies before super.
        destoryRequest();
        super.onDestroy();
    }
}
