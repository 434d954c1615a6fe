/*
 * Settings screen for this user-center style, offering a push toggle, cache size and clearing,
 * introduction, rating, about, share-recommend and logout. onCreate reads the intent flag and the
 * module's solidify list, inflates the layout, then calls assignViews and initView in that order.
 * assignViews needs the solidify list to decide whether the recommend row is shown. initView
 * creates UserSettingUtil, which carries out every row's action, and then wires the listeners.
 * onResume shows the logout entry only while a user token exists.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.SolidifyData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ResourceUtils;

import java.util.List;

public class ModUserCenterStyle14SettingActivity extends BaseSimpleActivity {
    /**
     * Intent extra key; its boolean value is read into isFromWx and defaults to false when absent.
     */
    public static final String IS_FROM_MINEFORWX = "IS_FROM_MINEFORWX";
    private LinearLayout setting_introduce, setting_support, setting_about_ll;
    private LinearLayout setting_clear_cache_ll;
    private TextView setting_quit,setting_clear_cache_size,setting_current_version;

    private UserSettingUtil settingUtil;

    private CheckBox setting_notify;
    private boolean isFromWx = false;

    protected boolean show_invitationCode;
    /**
     * Static, so it is shared by all instances and replaced on each onCreate.
     */
    private static List<String> solidify;
    private String isShowIntroduce;
    private LinearLayout info_recommend_btn;
    private View info_recommend_btn_line;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The window background is removed; the root ScrollView paints the configured color
        // instead.
        getWindow().setBackgroundDrawable(null);
        if (getIntent() != null) {
            isFromWx = getIntent().getBooleanExtra(IS_FROM_MINEFORWX, false);
        }
        // Must be read before assignViews, because isHasSolidify queries this list there.
        solidify = ConfigureUtils.readModuleSolidify(module_data);

        show_invitationCode = Variable.HAS_INVITATIONCODE;
        setContentView(R.layout.usercenter14_setting_layout);
        assignViews();
        initView();
    }

    private void assignViews() {
        ScrollView usercenter14_setting_root = (ScrollView) findViewById(R.id.usercenter14_setting_root);
        setting_notify = (CheckBox) findViewById(R.id.setting_notify);
        setting_clear_cache_ll = (LinearLayout) findViewById(R.id.setting_clear_cache_ll);
        setting_clear_cache_size = (TextView) findViewById(R.id.setting_clear_cache_size);
        setting_introduce = (LinearLayout) findViewById(R.id.setting_introduce);
        setting_support = (LinearLayout) findViewById(R.id.setting_support);
        setting_current_version = (TextView) findViewById(R.id.setting_current_version);
        setting_about_ll = (LinearLayout) findViewById(R.id.setting_about_ll);
        setting_quit = (TextView) findViewById(R.id.setting_quit);
        info_recommend_btn = (LinearLayout) findViewById(R.id.info_recommend_btn);
        info_recommend_btn_line = (View) findViewById(R.id.info_recommend_btn_line);

        // The recommend row and its divider are shown together only when the solidify list
        // contains the tuijian entry.
        if (isHasSolidify(SolidifyData.tuijian)) {
            info_recommend_btn.setVisibility(View.VISIBLE);
            info_recommend_btn_line.setVisibility(View.VISIBLE);
        } else {
            info_recommend_btn.setVisibility(View.GONE);
            info_recommend_btn_line.setVisibility(View.GONE);
        }

        //背景色
        usercenter14_setting_root.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data,
                ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000"));
    }

    protected boolean isHasSolidify(String isHasParams) {
        return solidify.contains(isHasParams);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.usercenter14_setting_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(Variable. SETTING_USER_TOKEN)) {
            Util.setVisibility(setting_quit,View.GONE);
        } else {
            Util.setVisibility(setting_quit,View.VISIBLE);
        }
    }

    private void initView() {
        // The introduction row stays visible only when attrs/introduce is exactly "1"; the default
        // "0" hides it.
        isShowIntroduce = ConfigureUtils.getMultiValue(module_data, "attrs/introduce", "0");
        if (!TextUtils.equals("1", isShowIntroduce)) {
            setting_introduce.setVisibility(View.GONE);
        }
        // settingUtil is created before getCacheSize uses it to fill the size label and before any
        // listener can call it.
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
        settingUtil.getCacheSize(setting_clear_cache_size);
        setting_notify.setChecked(Variable.IS_RECEIVE_NOTIFY);
        setting_current_version.setText(" V " + Util.getVersionName(mContext));
        setListener();
    }

    private void setListener() {

        setting_introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The About target gets type "4" and the about_kan URL through this bundle.
                bundle.putString("ABOUT_TYPE", "4");
                bundle.putString("url",
                        ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/about_kan"));
                Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);

            }
        });

        // 退出登录
        setting_quit.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                settingUtil.goLoginOut(new UserSettingUtil.LoginOutExtraActionListener() {
                    @Override
                    public void loginOutExtraAction() {
                        // onResume re-checks the token to update the logout row's visibility, then
                        // the screen closes.
                        onResume();
                        finish();
                    }
                });
            }
        });

        // 推送开关
        setting_notify.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The checkbox itself is passed so the helper can read and update its checked
                // state.
                settingUtil.setPushSwitcher2(setting_notify);
            }
        });
        // 清除缓存
        setting_clear_cache_ll.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The size label is passed so the helper can refresh the shown size after
                // clearing.
                settingUtil.clearCacheSize(setting_clear_cache_size);
            }
        });

        // 关于我们
        setting_about_ll.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                settingUtil.goAboutUs();
            }
        });

        // 去评分
        setting_support.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                settingUtil.goScoreAction();
            }
        });
        // 分享推荐
        info_recommend_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                settingUtil.goRecommendbyShare();
            }
        });
    }
}
