package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.SystemBarTintManager;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens. It reads the module context from the extras (sign, its module data
 * and API table), holds the database and a request helper, and lays the content view at index 0
 * of layout_4 with the action bar above it. The bar's back item (id -2) closes the screen.
 */
public abstract class BaseSimpleActivity extends FragmentActivity implements HogeActionBar.OnMenuClickListener {
    public static final int MENU_BACK = -2;

    protected Context mContext;
    protected Activity mActivity;
    protected HogeActionBar actionBar;
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;
    protected LayoutInflater mLayoutInflater;
    protected ViewGroup layout_4;
    /**
     * The status-bar tint of the screen.
     */
    protected SystemBarTintManager tintManager;
    /**
     * The loading view and the failure view (tip and retry) that initBaseViews lays over the
     * content; the screen sets the failure view's click.
     */
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    /**
     * Runs posted work on the main thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Told the answer to the permission request under way.
     */
    private PermissionUtil.IPermissionCallBack permissionCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mLayoutInflater = LayoutInflater.from(this);
        // A screen started with no extras gets an empty Bundle, so the reads below still work and
        // sign is "".
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        sign = bundle.getString("sign", "");
        // module_data and api_data both come from sign, so they must follow it.
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.getApiData(sign);
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        mSharedPreferenceService = new SharedPreferenceService(this);
        // Made here, before any setContentView, as subclasses set their content after
        // super.onCreate.
        layout_4 = new RelativeLayout(this);
        tintManager = new SystemBarTintManager(this);
        actionBar = new HogeActionBar(this);
        actionBar.setOnMenuClickListener(this);
        // Runs last, once the bar and its listener exist, so overrides see every field set.
        initActionBar();
    }

    /**
     * Sets up the action bar; subclasses call super, then set their title and menus.
     */
    protected void initActionBar() {
        TextView back = Util.getNewTextView(this);
        back.setText(R.string.actionbar_back);
        back.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        back.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), 0);
        actionBar.addLeftView(MENU_BACK, back, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        if (mid == MENU_BACK) {
            goBack();
        }
    }

    public void goBack() {
        finish();
    }

    /**
     * The left-to-right swipe on the screen (swipe back); nothing by default.
     */
    protected void left2Right() {
    }

    protected void right2Left() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // layout_4 is passed only for layout params (false: not attached); setContentView(View,
        // boolean) adds the view.
        setContentView(mLayoutInflater.inflate(layoutResID, layout_4, false));
    }

    public void setContentView(int layoutResID, boolean belowActionBar) {
        setContentView(mLayoutInflater.inflate(layoutResID, layout_4, false), belowActionBar);
    }

    @Override
    public void setContentView(View view) {
        // Plain content goes below the bar.
        setContentView(view, true);
    }

    /**
     * Lays the content at index 0 of layout_4, below the action bar or, when belowActionBar is
     * false, under it from the top.
     */
    public void setContentView(View view, boolean belowActionBar) {
        // Clears the old content and the bar first. Adding the bar again while it still has a
        // parent would throw, so setContentView can run more than once.
        layout_4.removeAllViews();
        placeContent(layout_4, view, actionBar, belowActionBar);
        super.setContentView(layout_4);
    }

    /**
     * Adds the content to layout at index 0, and the action bar over it. With belowActionBar the
     * content follows the bar: below it while it shows, at the top once it is gone.
     */
    static void placeContent(ViewGroup layout, View content, HogeActionBar actionBar, boolean belowActionBar) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (belowActionBar) {
            params.addRule(RelativeLayout.BELOW, R.id.hoge_actionbar);
            // With the bar GONE, RelativeLayout aligns the content to the parent's top instead.
            params.alignWithParent = true;
        }
        // Index 0 puts the content first in drawing order, so the bar, added last, draws over it.
        layout.addView(content, 0, params);
        // The bar's height is fixed at HEIGHT_DP, in px for this screen.
        layout.addView(actionBar, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(HogeActionBar.HEIGHT_DP)));
    }

    /**
     * Finds the loading and failure views in the content; call after setContentView.
     */
    protected void initBaseViews() {
        // Either view stays null when the content has no view with that id.
        mRequestLayout = layout_4.findViewById(R.id.request_layout);
        mLoadingFailureLayout = layout_4.findViewById(R.id.loading_failure_layout);
    }

    public void showToast(String msg) {
        CustomToast.showToast(this, msg, CustomToast.NORMAL);
    }

    public void showToast(int resId, int type) {
        CustomToast.showToast(this, resId, type);
    }

    public void showToast(String msg, int type) {
        CustomToast.showToast(this, msg, type);
    }

    /**
     * Asks the user for the permissions not granted yet; cb hears the answer (at once when all are
     * granted already).
     */
    public void requestPermission(int requestCode, String[] perms, PermissionUtil.IPermissionCallBack cb) {
        // Only the permissions not yet granted are asked for.
        List<String> missing = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
            }
        }
        if (missing.isEmpty()) {
            // Called at once, in this call; no callback is kept then.
            cb.permissionsGranted();
            return;
        }
        // Only one request is tracked: a later one replaces this callback, and the result is not
        // matched by requestCode.
        permissionCallBack = cb;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Taken and cleared before the call, so each callback hears at most one answer and cb may
        // start a new request.
        PermissionUtil.IPermissionCallBack cb = permissionCallBack;
        permissionCallBack = null;
        if (cb == null) {
            return;
        }
        // No results: the request was broken off, which counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Every result must be granted: {GRANTED, DENIED} counts as denied.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            cb.permissionsGranted();
        } else {
            cb.permissionsDenied();
        }
    }

    /**
     * Shows the loading view in place of the content.
     */
    public void showProgressView(boolean anim, View content) {
        showBaseView(mRequestLayout, content, anim);
    }

    /**
     * Shows the content, fading it in when anim is true.
     */
    public void showContentView(boolean anim, View content) {
        showBaseView(content, content, anim);
    }

    /**
     * Shows the failure view in place of the content.
     */
    public void showLoadingFailureContainer(boolean anim, View content) {
        showBaseView(mLoadingFailureLayout, content, anim);
    }

    private void showBaseView(View shown, View content, boolean anim) {
        // Of the three, only shown stays visible; the other two go GONE.
        for (View view : new View[]{mRequestLayout, mLoadingFailureLayout, content}) {
            Util.setVisibility(view, view == shown ? View.VISIBLE : View.GONE);
        }
        // A null view (not found by initBaseViews) gets no fade.
        if (anim && shown != null) {
            shown.setAlpha(0f);
            // Fades from transparent to opaque over 200 ms.
            shown.animate().alpha(1f).setDuration(200);
        }
    }

    /**
     * Receives the EventUtil events once the screen registers there; subclasses override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    @Override
    protected void onDestroy() {
        // Cancels the replies before super.
        mDataRequestUtil.cancel();
        super.onDestroy();
    }
}
