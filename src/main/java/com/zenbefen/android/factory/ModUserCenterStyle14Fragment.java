/*
 * Builds a user-center screen with a profile header (avatar, name, organization and gender tags)
 * and a configurable menu list. initViews inflates the layout, applies the configured background,
 * binds the views and then attaches click listeners. setOnResume sets the header for the logged-in
 * or logged-out state and starts the menu load. setUserData fills the profile fields and stores
 * the bean that the avatar and name clicks depend on. The menu is first drawn from a database copy
 * keyed by the menu URL, then refreshed from the network. A failed or invalid response redraws the
 * cached list instead.
 */
package com.zenbefen.android.factory;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.UserCenterGo2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModUserCenterStyle14Fragment extends ModUserCenterBaseFragement {


    private CircleImageView mUsercenter14_header_img;
    private LinearLayout mUsercenter14_header_go_personal;
    private TextView mUsercenter14_name;
    private LinearLayout mUsercenter14_user_info;
    private TextView mUsercenter14_authentication;
    private RelativeLayout mUsercenter14_level_view;
    private TextView mUsercenter14_level;
    private TextView mUsercenter14_identity;
    private TextView mUsercenter14_go_login;
    private View mUsercenter14_identity_sign;
    private LinearLayout mUsercenter14_ml_ll_item;
    private int firstTitleColor;
    /**
     * Menu list parsed from the cached copy by getMenuFrameWebContentDataFromDB and used as the
     * fallback when the network answer is invalid or fails. It stays null when nothing is cached,
     * and the fallback then hides the menu container.
     */
    private List<ModuleBean> dataFromDB;


    @Override
    void initViews(LayoutInflater inflater) {

        // The layout is inflated with a null parent, so the root element's layout_ attributes from
        // the XML are not applied here.
        mContentView = inflater.inflate(R.layout.usercenter14_fragment_layout, null);

        //背景色
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data,
                ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#121212"));



        //用户信息
        assignViews(mContentView);
        // Listeners must be attached after assignViews, because they are set on the fields that
        // assignViews fills; calling setListeners earlier would dereference null views.
        setListeners();
    }

    private void assignViews(View view) {

        mUsercenter14_header_img = (CircleImageView)view. findViewById(R.id.usercenter14_header_img);
        mUsercenter14_header_go_personal = (LinearLayout)view. findViewById(R.id.usercenter14_header_go_personal);
        mUsercenter14_name = (TextView)view. findViewById(R.id.usercenter14_name);
        mUsercenter14_user_info = (LinearLayout)view. findViewById(R.id.usercenter14_user_info);
        mUsercenter14_authentication = (TextView)view. findViewById(R.id.usercenter14_authentication);
        mUsercenter14_level_view = (RelativeLayout) view.findViewById(R.id.usercenter14_level_view);
        mUsercenter14_level = (TextView)view. findViewById(R.id.usercenter14_level);
        mUsercenter14_identity = (TextView)view. findViewById(R.id.usercenter14_identity);
        mUsercenter14_identity_sign = (View) view.findViewById(R.id.usercenter14_identity_sign);

        // Starts empty; setMenuFrameWebContentData adds one inflated row per menu entry.
        mUsercenter14_ml_ll_item = (LinearLayout) view.findViewById(R.id.usercenter14_ml_ll_item);
    }



    @Override
    protected void initActionBar() {
        super.initActionBar();
        // This style draws its own header, so the shared action bar is both flagged hidden and set
        // to GONE.
        actionBar.setHide_actionBar(true);
        Util.setVisibility(actionBar, View.GONE);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        mUsercenter14_header_go_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingUtil.goPersonalCentre(Variable.SETTING_AUTH_ID);
            }
        });

        //跳转到账号信息
        mUsercenter14_header_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A login is required when there is no token or when setUserData has not yet
                // supplied a bean. Otherwise the profile editor opens with the bean and its type.
                if (TextUtils.isEmpty(Variable. SETTING_USER_TOKEN) ||
                       dataBean == null) {

                    LoginUtil.getInstance(mContext).goLogin(sign,null);
                    return;
                }
                settingUtil.goUpdateInfo14(dataBean, dataBean.getType());

            }
        });

        // Tapping the name behaves exactly like tapping the avatar.
        mUsercenter14_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(Variable. SETTING_USER_TOKEN) ||
                       dataBean == null) {

                    LoginUtil.getInstance(mContext).goLogin(sign,null);
                    return;
                }
                settingUtil.goUpdateInfo14(dataBean, dataBean.getType());

            }
        });
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    void setOnResume() {
        // When logged in, the stored user name is shown. When logged out, the personal link and
        // info row are hidden, the avatar is reset to the default icon and the name slot shows the
        // login prompt. setUserData makes the hidden views visible again when an auth id exists.
        if (!Util.isEmpty(Variable. SETTING_USER_TOKEN)) {
            mUsercenter14_name.setText(Variable. SETTING_USER_NAME);
        } else {
            Util.setVisibility(mUsercenter14_header_go_personal,View.GONE);
            Util.setVisibility(mUsercenter14_user_info, View.GONE);
            mUsercenter14_header_img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_default_icon));
            mUsercenter14_name.setText(ResourceUtils.getString(R.string.usercenter14_header_go_login_tv));

        }
        // The menu is reloaded on every call of this method, from the cache first and then from
        // the network.
        getMenuFrameWebContentDataFromDB();
    }

    @Override
    void setUserData(UserBean bean) {
        // Kept so the avatar and name click handlers can open the profile editor with this data.
        dataBean = bean;
        //用户名
        if (!Util.isEmpty(bean.getNick_name())) {
            mUsercenter14_name.setText(bean.getNick_name());
        }

        // The info row and the personal-center link appear only when an auth id is present;
        // otherwise both are hidden regardless of the bean's content.
        if (!Util.isEmpty(Variable. SETTING_AUTH_ID)) {
            Util.setVisibility(mUsercenter14_header_go_personal,View.VISIBLE);
            Util.setVisibility(mUsercenter14_user_info, View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mUsercenter14_level_view.getLayoutParams();
//            认证
            if (!Util.isEmpty(bean.getOrg_name())) {
                // With an organization name, width 0 and weight 1 let the level view take the
                // remaining width of its LinearLayout row and show the name. Without one, it
                // shrinks to a fixed 15dp by 23dp block with its text hidden.
                layoutParams.width = 0;
                layoutParams.weight = 1;
                layoutParams.height = Util.dip2px(23);

                Util.setVisibility(mUsercenter14_level, View.VISIBLE);
                mUsercenter14_level.setText(bean.getOrg_name());

            } else {
                layoutParams.width = Util.dip2px(15);
                layoutParams.height = Util.dip2px(23);
                layoutParams.weight = 0;
                Util.setVisibility(mUsercenter14_level, View.GONE);
            }
            // Reassigning the params makes the changed width, height and weight take effect on the
            // next layout pass.
            mUsercenter14_level_view.setLayoutParams(layoutParams);

//            性别
            if (TextUtils.equals(bean.getSex(), ResourceUtils.getString(R.string.user_female))) {
                Util.setVisibility(mUsercenter14_identity_sign,View.VISIBLE);
                Util.setVisibility(mUsercenter14_identity, View.VISIBLE);
                mUsercenter14_identity_sign.setBackgroundResource(R.drawable.usercenter14_sex_woman_sign);
                mUsercenter14_identity.setText(ResourceUtils.getString(R.string.usercenter14_personal_identity));
            } else {
                Util.setVisibility(mUsercenter14_identity_sign,View.VISIBLE);
                Util.setVisibility(mUsercenter14_identity, View.VISIBLE);
                mUsercenter14_identity_sign.setBackgroundResource(R.drawable.usercenter14_sex_man_sign);
                mUsercenter14_identity.setText(ResourceUtils.getString(R.string.usercenter14_personal_identity0));
            }

        }else {
            Util.setVisibility(mUsercenter14_header_go_personal,View.GONE);
            Util.setVisibility(mUsercenter14_user_info, View.GONE);
        }

        // The global mobile number is overwritten on every call, even when the bean's value is
        // empty.
        Variable. SETTING_USER_MOBILE = bean.getMobile();
        // The avatar is only reloaded when a URL is present; otherwise the image already in the
        // view stays. It is requested at 84 by 84 with the default icon as placeholder.
        if (!Util.isEmpty(bean.getAvatar())) {
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getAvatar(), mUsercenter14_header_img, R.drawable.user_default_icon, Util.toDip(84), Util.toDip(84));
        }

    }


    /**
     * 获取菜单区的数据
     */
    private void getMenuFrameWebContentDataFromDB() {
        // The empty parameter map yields the same URL here and in the network request, and that
        // URL is the key for both the cache lookup and the later save.
        Map<String, String> map = new HashMap<>();
        final String menuUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/rmenu", map);
        DBListBean dbBean = (DBListBean) Util.find(fdb, DBListBean.class, menuUrl);
        if (dbBean != null && !TextUtils.isEmpty(dbBean.getData())) {
            dataFromDB = JsonUtil.parseModule(dbBean.getData());
            showWebOrDefaultLayout(dataFromDB);
        }
        // The network request always follows, so a cached menu can be drawn and then redrawn from
        // fresh data.
        getMenuFrameWebContentDataFromNet();
    }

    private void getMenuFrameWebContentDataFromNet() {
        Map<String, String> map = new HashMap<>();
        final String menuUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/rmenu", map);
        mDataRequestUtil.request(menuUrl, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A valid response is saved under the menu URL and rendered. dataFromDB is not
                // updated here, so later fallbacks still use the list last read from the cache.
                if (ValidateHelper.isHogeValidData(mContext, response, false)) {
                    Util.save(fdb, DBListBean.class, response, menuUrl);
                    List<ModuleBean> datas = JsonUtil.parseModule(response);
                    showWebOrDefaultLayout(datas);
                } else {
                    showWebOrDefaultLayout(dataFromDB);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showWebOrDefaultLayout(dataFromDB);
            }
        });
    }


    /**
     * 根据是否有菜单数据来选择设置哪个View
     *
     * @param datas
     */
    private void showWebOrDefaultLayout(List<ModuleBean> datas) {
        // A null or empty list hides the whole menu area instead of leaving an empty container.
        if (datas == null || datas.size() == 0) {
            Util.setVisibility(mUsercenter14_ml_ll_item, View.GONE);
        } else {
            //有数据则取出状态为1的数据
            adapterMenuFrameWebContent(datas);
        }

    }

    /**
     * 根据status过滤数据
     *
     * @param oldDatas
     */
    private void adapterMenuFrameWebContent(List<ModuleBean> oldDatas) {
        List<ModuleBean> newDatas = new ArrayList<>();
        for (ModuleBean child : oldDatas) {
            // Only entries with status "1" are kept; statuses "1", "0", "1" give two rows. If none
            // remain, the area is hidden.
            if (TextUtils.equals(child.getStatus(), "1")) {
                newDatas.add(child);
            }
        }
        if (newDatas.size() > 0) {
            setMenuFrameWebContentData(newDatas);
        } else {
            Util.setVisibility(mUsercenter14_ml_ll_item, View.GONE);
        }
    }


    /**
     * 添加用户中心菜单区的布局数据
     *
     * @param newDatas
     */
    private void setMenuFrameWebContentData(List<ModuleBean> newDatas) {

        Util.setVisibility(mUsercenter14_ml_ll_item, View.VISIBLE);
        // Clearing first keeps the cache render and the network render from stacking duplicate
        // rows.
        mUsercenter14_ml_ll_item.removeAllViews();


        for (int i = 0; i < newDatas.size(); i++) {
            final ModuleBean bean = newDatas.get(i);

            View view = LayoutInflater.from(mContext).inflate(R.layout.usercenter14_mine_item_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.usercenter14_menu_item_img);
            TextView textView = (TextView) view.findViewById(R.id.usercenter14_menu_item_tv);
            textView.setText(bean.getName());
            View usercenter14_menu_item_line1 = (View) view.findViewById(R.id.usercenter14_menu_item_line1);
            View usercenter14_menu_item_line2 = (View) view.findViewById(R.id.usercenter14_menu_item_line2);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) usercenter14_menu_item_line1.getLayoutParams();
            // The last row shows no divider. Other rows show line1 when is_space is "0" and line2
            // for any other value. With three items whose is_space values are "0", "1", "0", the
            // rows get line1, line2 and no line.
            if (newDatas.size() - 1 == i) {
                Util.setVisibility(usercenter14_menu_item_line2, View.GONE);
                Util.setVisibility(usercenter14_menu_item_line1, View.GONE);

            } else {
                if (TextUtils.equals("0", bean.getIs_space())) {
                    Util.setVisibility(usercenter14_menu_item_line2, View.GONE);
                    Util.setVisibility(usercenter14_menu_item_line1, View.VISIBLE);
                } else {
                    Util.setVisibility(usercenter14_menu_item_line1, View.GONE);
                    Util.setVisibility(usercenter14_menu_item_line2, View.VISIBLE);
                }

            }

            // Icons are requested at 26 by 21.
            ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), imageView, Util.toDip(26), Util.toDip(21));
            mUsercenter14_ml_ll_item.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The module id "cache" opens the built-in MyCache screen. Any other entry
                    // goes through the built-in link helper with its module id and URL, passing
                    // sign in the bundle.
                    if (TextUtils.equals("cache", bean.getModule_id())) {
                        Go2Util.startDetailActivity(mContext, sign, "MyCache", null,
                                null);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("sign", sign);
                        UserCenterGo2Util.goBuiltInLink(mContext, Go2Util.join(bean.getModule_id(), "", null),bean.getUrl(),bundle );
                    }
                }
            });
        }
    }


    /**
     * Intentionally left empty for this style.
     */
    @Override
    public void left2Right() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
