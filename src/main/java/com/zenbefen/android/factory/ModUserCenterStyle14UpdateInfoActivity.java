/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday, sex, bound platforms,
 * brief, real name, ID number, address, invite code, job and any server-defined extension fields.
 * onCreate reads a UserBean and two display flags from the launch bundle, binds the views, hides
 * rows according to module configuration, then fills the rows in setData and attaches click
 * handlers in setListener. Text, date and choice edits end in changeUserInfo, which sends only the
 * non-empty values to the profile update API and, on success, writes them back into the bean and
 * the labels. Address and platform changes made in other modules come back through
 * onEventMainThread, filtered by this module's sign. onResume refreshes the masked phone number,
 * the verification status and the invite code each time the screen returns.
 */
package com.zenbefen.android.factory;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.ExtentionBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BirthDataView;
import com.zenbefen.android.factory.views.SelectSexView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人资料修改界面    对我的信息模块进行的个人界面进行修改
 *
 */
public class ModUserCenterStyle14UpdateInfoActivity extends BaseSimpleActivity {

    private RelativeLayout update_info_avatar_layout;//头像
    private CircleImageView update_head_img;//头像的view
    private LinearLayout update_info_second_layout;//属性列表
    private TextView update_head_text;
    private RelativeLayout update_info_nickname_layout;//昵称
    private TextView update_info_nickname_text;//昵称
    private RelativeLayout update_info_birth_layout;//生日
    private TextView update_info_birth_text;//生日
    private RelativeLayout update_info_sex_layout;//性别
    private TextView update_info_sex_text;//性别
    private RelativeLayout update_info_phone_layout;//手机号
    private TextView update_info_phone_text;//手机
    private RelativeLayout update_info_pwd_layout;//密码管理
    private TextView update_info_pwd_text;//密码管理
    private RelativeLayout update_info_plat_layout;//第三方绑定
    private TextView update_info_plat_txt;
    private LinearLayout update_info_plat_ll;//第三方绑定的对应的图标
    private RelativeLayout update_info_brift_layout;//签名
    private TextView update_info_brift_text;//签名
    private View line;//线
    private LinearLayout update_info_bootom_layout;//实名  地址  身份证
    private RelativeLayout update_info_realname_layout;//姓名
    private TextView update_info_realname_txt;//姓名
    private ImageView update_info_go8;
    private RelativeLayout update_info_identification_layout;//身份证
    private TextView update_info_identification_txt;//身份证展示
    private ImageView update_info_go9;
    private RelativeLayout update_info_certification_layout;//实名认证
    private TextView update_info_certification_txt;//实名认证
    private LinearLayout update_info_address_layout;//收货地址
    private TextView update_info_address_txt;//收货地址
    private RelativeLayout update_info_address_ll;
    private TextView update_info_address;
    private ImageView update_info_go10;
    private RelativeLayout update_info_invite_person_layout;//邀请码
    private TextView update_info_invite_person_txt ;
    private ImageView update_info_go13;
    private View line_invite;//邀请码下面的线
    private LinearLayout update_info_job_layout;//单位职务
    private TextView update_info_job_txt;


    /**
     * Profile being edited, taken from the launch bundle. Listeners compare new input with it to
     * skip unchanged values, and the success handler of changeUserInfo writes confirmed values
     * back into it.
     */
    private UserBean bean;//用户信息bean

    /**
     * Created in initView; it opens the avatar or image picker and later processes the picker
     * result in onActivityResult, so it must exist before any of those can run.
     */
    private UserSettingUtil settingUtil;
    /**
     * Progress dialog opened by changeUserInfo for one update request; both the success and the
     * error callback dismiss it if it is still showing.
     */
    private ProgressDialog mDialog;
    /**
     * Seed date for the birthday picker when the profile has no birthday; it is replaced by the
     * parsed stored birthday or by the last date the user picked.
     */
    private int current_year=1985 ;
    private int current_month=1 ;
    private int current_day=1 ;

    /**
     * Set in onCreate from module configuration; they decide whether the invite row with its
     * divider and the real-name block are shown.
     */
    private boolean isShowInvite=false ;
    private boolean isShowCerti=false ;
    private String userLoginType ;

    //提示对应的是否展示
    private boolean showUnitView ;
    /**
     * Launch-bundle flag defaulting to false; when false, setData hides the brief row entirely.
     */
    private boolean show_brief ;
    /**
     * Binds every row view by id, so it must run after setContentView. It also reads showUnitView,
     * which is why onCreate loads that flag from the bundle before calling it.
     */
    private void assignViews() {
        ScrollView usercenter14_update_info_root = (ScrollView) findViewById(R.id.usercenter14_update_info_root);
        update_info_avatar_layout = (RelativeLayout) findViewById(R.id.update_info_avatar_layout);
        update_head_img = (CircleImageView) findViewById(R.id.update_head_img);
        update_info_second_layout = (LinearLayout) findViewById(R.id.update_info_second_layout);
        update_head_text = (TextView) findViewById(R.id.update_head_text);
        update_info_nickname_layout = (RelativeLayout) findViewById(R.id.update_info_nickname_layout);
        update_info_nickname_text = (TextView) findViewById(R.id.update_info_nickname_text);
        update_info_birth_layout =  (RelativeLayout) findViewById(R.id.update_info_birth_layout);
        update_info_birth_text= (TextView) findViewById(R.id.update_info_birth_text);
        update_info_sex_layout= (RelativeLayout) findViewById(R.id.update_info_sex_layout);
        update_info_sex_text = (TextView) findViewById(R.id.update_info_sex_text);
        update_info_phone_layout= (RelativeLayout) findViewById(R.id.update_info_phone_layout);
        update_info_phone_text= (TextView) findViewById(R.id.update_info_phone_text);
        update_info_pwd_layout= (RelativeLayout) findViewById(R.id.update_info_pwd_layout);
        update_info_pwd_text= (TextView) findViewById(R.id.update_info_pwd_text);
        update_info_plat_layout= (RelativeLayout) findViewById(R.id.update_info_plat_layout);
        update_info_plat_txt= (TextView) findViewById(R.id.update_info_plat_txt);
        update_info_plat_ll= (LinearLayout) findViewById(R.id.update_info_plat_ll);
        update_info_brift_layout= (RelativeLayout) findViewById(R.id.update_info_brift_layout);
        update_info_brift_text= (TextView) findViewById(R.id.update_info_brift_text);
        line= findViewById(R.id.line);
        update_info_bootom_layout= (LinearLayout) findViewById(R.id.update_info_bootom_layout);
        update_info_realname_layout = (RelativeLayout) findViewById(R.id.update_info_realname_layout);
        update_info_realname_txt = (TextView) findViewById(R.id.update_info_realname_txt);
        update_info_go8 = (ImageView) findViewById(R.id.update_info_go8);
        update_info_identification_layout=  (RelativeLayout) findViewById(R.id.update_info_identification_layout);
        update_info_identification_txt = (TextView) findViewById(R.id.update_info_identification_txt);
        update_info_go9=  (ImageView) findViewById(R.id.update_info_go9);
        update_info_certification_layout=   (RelativeLayout) findViewById(R.id.update_info_certification_layout);
        update_info_certification_txt= (TextView) findViewById(R.id.update_info_certification_txt);
        update_info_address_layout =  (LinearLayout) findViewById(R.id.update_info_address_layout);
        update_info_address_txt = (TextView) findViewById(R.id.update_info_address_txt);
        update_info_address_ll =  (RelativeLayout) findViewById(R.id.update_info_address_ll);
        update_info_address = (TextView) findViewById(R.id.update_info_address);
        update_info_go10 = (ImageView) findViewById(R.id.update_info_go10);
        update_info_invite_person_layout = (RelativeLayout) findViewById(R.id.update_info_invite_person_layout);
        update_info_invite_person_txt = (TextView) findViewById(R.id.update_info_invite_person_txt);
        update_info_go13 = (ImageView) findViewById(R.id.update_info_go13);
        line_invite = findViewById(R.id.line_invite);
        update_info_job_layout = (LinearLayout) findViewById(R.id.update_info_job_layout);
        update_info_job_txt = (TextView) findViewById(R.id.update_info_job_txt);
        // The job row is shown only when the launch bundle set showUnitView; its click handler is
        // attached in setListener either way.
        Util.setVisibility(update_info_job_layout,showUnitView?View.VISIBLE:View.GONE);

        // The root background color comes from configuration, using the list background attribute
        // with the global background attribute as the next key and black as the default.
        usercenter14_update_info_root.setBackgroundColor(ConfigureUtils.getMultiColorByMain(
                module_data, ConfigureUtils.config_map,
                "attrs/listBackground",
                "attrs/globalBackground", "#000000"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is cleared because the root ScrollView paints its own configured
        // color in assignViews.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.usercenter14_update_info_layout);

        // The inherited bundle must carry a serialized UserBean under the key bean; addCloumnViews
        // and the phone row use it without a null check.
        bean = (UserBean) bundle.getSerializable("bean");
        showUnitView = bundle.getBoolean("showUnitView");
        // Missing key means false, so the brief row stays hidden unless the caller asks for it.
        show_brief = bundle.getBoolean("show_brief",false);

        assignViews();
        // Registration lets onEventMainThread receive address and platform updates from other
        // modules; onDestroy undoes it.
        EventUtil.getInstance().register(this);
        // A true config value shows the row. Invite and real-name sections are
        // hidden when the attribute is empty or false.
        isShowInvite=ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/usercenter_showInvite", ""));
        isShowCerti=ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/userCenter_realName", ""));
        if(!isShowInvite){
            Util.setVisibility(update_info_invite_person_layout,View.GONE);
            Util.setVisibility(line_invite,View.GONE);
        }else{
            Util.setVisibility(update_info_invite_person_layout,View.VISIBLE);
            Util.setVisibility(line_invite,View.VISIBLE);
        }
        if(!isShowCerti){
            Util.setVisibility(update_info_bootom_layout,View.GONE);
        }else{
            Util.setVisibility(update_info_bootom_layout,View.VISIBLE);
        }
        userLoginType = ConfigureUtils.getMultiValue(
                ConfigureUtils.config_map, "attrs/userLoginType",
                "");
        // initView creates settingUtil before addCloumnViews and setListener install handlers that
        // use it; setData then fills the rows those handlers edit.
        initView();
        addCloumnViews() ;
        setListener();
        setData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The title is set after the base class has built the action bar, which this override
        // relies on.
        actionBar.setTitle(getResources().getString(R.string.update_info));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The invite code is fetched on every resume, so a code entered in the invite module shows
        // up when the user comes back.
        getInvitePersionAction();
        if(!Util.isEmpty(Variable.SETTING_USER_MOBILE)){
            String phone = Variable.SETTING_USER_MOBILE ;
            try {
                // Only the first three and last four characters of the stored mobile number are
                // shown, e.g. 12345678901 becomes 123****8901. A value shorter than four
                // characters makes substring throw; the catch leaves the previous text in place.
                String lastPhone = phone.substring(0,3)+"****" +phone.substring(phone.length()-4 , phone.length());
                setText(update_info_phone_text,lastPhone);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // Verification status codes 0, 1, 2 and 3 select the uncertified, pending, certified and
        // failed labels with their colors; any other non-empty value leaves the label unchanged.
        if(!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY)){
            if(TextUtils.equals("0",Variable.IDENTITY_VERIFICATION_ISVERIFY)){
                setCertificatext(update_info_certification_txt,getResources().getString(R.string.user_uncertify), Color.parseColor("#4cc6ee"));
            }else if(TextUtils.equals("1",Variable.IDENTITY_VERIFICATION_ISVERIFY)){
                setCertificatext(update_info_certification_txt,getResources().getString(R.string.user_wait_certify),Color.parseColor("#4cc6ee"));
            }else if(TextUtils.equals("2",Variable.IDENTITY_VERIFICATION_ISVERIFY)){
                setCertificatext(update_info_certification_txt,getResources().getString(R.string.user_certified),Color.parseColor("#0bc3bc"));
                // Once certified, the real-name and ID rows stop responding to clicks and hide
                // their arrows, but only for values the profile already holds.
                if(bean != null && !Util.isEmpty(bean.getName())){
                    update_info_realname_layout.setClickable(false);
                    Util.setVisibility(update_info_go8,View.INVISIBLE);
                }
                if (bean != null && !Util.isEmpty(bean.getIdentification())) {
                    update_info_identification_layout.setClickable(false);
                    Util.setVisibility(update_info_go9,View.INVISIBLE);
                }
            }else if(TextUtils.equals("3",Variable.IDENTITY_VERIFICATION_ISVERIFY)){
                setCertificatext(update_info_certification_txt,getResources().getString(R.string.user_certify_fail),Color.parseColor("#e23838"));
            }
        }
    }


    private void initView() {
        // Built once per screen from the inherited mContext, fdb, mSharedPreferenceService and
        // sign; onActivityResult calls it without a null check.
        settingUtil = new UserSettingUtil(mContext, fdb, mSharedPreferenceService, sign);
    }

    /**
     * 打开选择图片 设置头像
     */
    public void setPhoto() {
        // Without a profile nothing opens. Otherwise the picker title reads update or set
        // depending on whether an avatar URL exists, and the picked image returns through
        // onActivityResult.
        if (bean != null) {
            String s;
            if (!Util.isEmpty(bean.getAvatar())) {
                s = getResources().getString(R.string.update_head);
            } else {
                s = getResources().getString(R.string.user_set_avatar);
            }
            settingUtil.goSelectUserAvatar2(s);
        }
    }

    /**
     * 添加自定义字段的布局
     */
    private void addCloumnViews() {
        // A null list adds no rows. Each extension field gets one inflated row appended after the
        // fixed rows in update_info_second_layout, in list order.
        if(bean.getExtentionBeanList()!=null){
            for(final ExtentionBean extentionBean : bean.getExtentionBeanList()){
                final View view = LayoutInflater.from(this).inflate(R.layout.usercenter0_update_info_style_layout,null);
                final TextView update_info_tv_label=(TextView)view.findViewById(R.id.update_info_tv_label);
                final TextView update_info_tv_value=(TextView)view.findViewById(R.id.update_info_tv_value);
                update_info_tv_label.setText(extentionBean.getName());
                final String type=extentionBean.getType();
                // An empty value shows the setting prompt followed by the field name as a
                // placeholder instead of a blank.
                if(TextUtils.isEmpty(extentionBean.getValue())){
                    update_info_tv_value.setText(getString(R.string.setting)+extentionBean.getName());
                }else{
                    update_info_tv_value.setText(extentionBean.getValue());
                }
                // The row is tagged with its ExtentionBean so the bean can be reached from the
                // view.
                view.setTag(extentionBean);
                update_info_second_layout.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only type text opens an input dialog; any other type is handled as an
                        // image field through the same picker used for the avatar.
                        if("text".equals(type)){
                            //弹出对话框进行修改
                            MMAlert.showInputDialog(mContext, getString(R.string.user_info_dialog_title)+extentionBean.getName(), Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
                                @Override
                                public void onOkListener(String content) {
                                    // judgeCloumnText rejects empty input with a toast naming this
                                    // field; non-empty text continues.
                                    if (judgeCloumnText(extentionBean.getName(), content)) {
                                        // The new value is compared with the field's previous
                                        // value before it is sent.
                                        if(Util.isEmpty(extentionBean.getValue()) || !TextUtils.equals(content, extentionBean.getValue())){
                                            // The row text and the bean's value change before the
                                            // request is sent; changeUserInfo then posts the value
                                            // under the field's own key.
                                            update_info_tv_value.setText(content);
                                            extentionBean.setValue(content);
                                            changeUserInfo(null,null,null,null,null,null,null , extentionBean ,null);
                                        }
                                    }
                                }
                                @Override
                                public void onClickPreListener(EditText et) {
                                    // The editor is prefilled with the row's current text and the
                                    // cursor placed at its end; with an empty row it only hints
                                    // the field name.
                                    if(bean != null && !Util.isEmpty(update_info_tv_value.getText().toString())){
                                        et.setText(update_info_tv_value.getText());
                                        et.setSelection(update_info_tv_value.getText().length());
                                    }else{
                                        et.setHint(extentionBean.getName());
                                    }
                                }
                                @Override
                                public void onCancelListener(EditText et) {}
                            });
                            // The keyboard is toggled after the dialog is shown; see
                            // showWindowSoft for the delay.
                            showWindowSoft();
                        }else{
                            //弹出选择框，调起相机或相册进行修改
                            settingUtil.goSelectUserAvatar2(getString(R.string.user_info_dialog_title)+extentionBean.getName());
                            // The extension field key is recorded on settingUtil so the image
                            // result handled later in onActivityResult can be tied to this field.
                            settingUtil.setImageField(extentionBean.getField());
                        }
                    }
                });
            }
        }
    }

    private void setListener() {
        update_info_avatar_layout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Camera permission is requested first with request code 0; a denial does nothing,
                // so the picker opens only after a grant.
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        setPhoto();
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });
            }
        });
        update_info_nickname_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MMAlert.showInputDialog(mContext, getResources().getString(R.string.user_update_nickname),
                        Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {

                            @Override
                            public void onOkListener(String content) {
                                // Empty input shows a toast and sends nothing; a nickname equal to
                                // the stored one is not resent.
                                if (TextUtils.isEmpty(content)) {
                                    showToast("当前内容不能为空");
                                } else {
                                    if (bean == null || Util.isEmpty(bean.getNick_name()) ||
                                            !TextUtils.equals(content, bean.getNick_name())) {
                                        // The label changes before the server replies; the bean
                                        // itself is updated only in the success handler of
                                        // changeUserInfo.
                                        update_info_nickname_text.setText(content);
                                        changeUserInfo(content, null, null, null, null, null, null);
                                    }

                                }
                            }

                            @Override
                            public void onClickPreListener(EditText et) {
                                // With a stored nickname the editor starts with it and the cursor
                                // at its end; otherwise only a hint is shown.
                                if (bean == null || Util.isEmpty(bean.getNick_name())) {
                                    et.setHint(getResources().getString(R.string.user_nickname));
                                } else {
                                    et.setText(bean.getNick_name());
                                    et.setSelection(bean.getNick_name().length());
                                }
                            }

                            @Override
                            public void onCancelListener(EditText et) {

                            }

                        });
                showWindowSoft();
            }

        });

        update_info_sex_layout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The dialog opens only with a profile; the current sex label, or an empty string,
                // is passed so the view can mark the existing choice.
                if (bean != null) {
                    String title = "";
                    String sex = "";
                    if (!Util.isEmpty(bean.getSex())) {
                        title = getResources().getString(R.string.user_update_sex);
                        sex = bean.getSex();
                    } else {
                        title = getResources().getString(R.string.user_set_sex);
                    }
                    SelectSexView view = new SelectSexView(mActivity, title, sex);
                    // The dialog is three quarters of the screen width wide and wraps its content
                    // in height.
                    final Dialog dialog = MMAlert.showAlert(mActivity, view, true,
                            (int) (Variable.WIDTH * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setOnSexSelectListener(new SelectSexView.OnSexSelectListener() {
                        @Override
                        public void onSexSelect(String sex) {
                            // The view reports a sex label. A new label is shown at once and sent
                            // as code 1 for the male label and 2 for any other; the success
                            // handler maps the code back to a label.
                            if (!Util.isEmpty(sex)) {
                                if (Util.isEmpty(bean.getSex()) || !TextUtils.equals(sex, bean.getSex())) {
                                    setText(update_info_sex_text, sex);
                                    if (sex.equals(getResources().getString(R.string.user_male))) {
                                        changeUserInfo(null, null, "1", null, null, null, null);
                                    } else {
                                        changeUserInfo(null, null, "2", null, null, null, null);
                                    }
                                }
                            }
                        }
                        @Override
                        public void goFinish() {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        update_info_plat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The platform binding module opens with its header shown; changes come back as an
                // updatePlat event.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowHeader", true);
                Go2Util.goTo(mContext, Go2Util.join(sign, "PlatBindType7", null), "", "", bundle);
            }
        });
        update_info_birth_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens without a profile. The title says update when a birthday is
                // stored and set when it is not.
                if (bean != null) {
                    String title;
                    if (!Util.isEmpty(bean.getBirthday())) {
                        title = getResources().getString(R.string.user_update_birth);
                        // A stored birthday such as 1990-5-12 splits into 1990, 5 and 12. With
                        // fewer than three parts the previous values, or the 1985-1-1 defaults,
                        // stay in use.
                        String[] data = bean.getBirthday().split("-");
                        if (data.length >= 3) {
                            current_year = ConvertUtils.toInt(data[0]);
                            current_month = ConvertUtils.toInt(data[1]);
                            current_day = ConvertUtils.toInt(data[2]);
                        }
                    } else {
                        title = getResources().getString(R.string.user_set_birth);
                    }
                    final BirthDataView view = new BirthDataView(mActivity, title);
                    // The picker works with offsets: the year counts from 1930 and month and day
                    // from zero, so 1990-5-12 becomes 60, 4 and 11.
                    view.setTime(current_year - 1930, current_month - 1, current_day - 1);
                    view.setCyclic(true);
                    final Dialog dialog = MMAlert.showAlert(mActivity, view, true,
                            (int) (Variable.WIDTH * 0.75), (int) (Variable.WIDTH * 0.8));
                    view.setOnDateSelectListener(new BirthDataView.OnDateSelectListener() {
                        @Override
                        public void onDateSelect(String year, String month, String day) {
                            Calendar c = Calendar.getInstance();
                            int yearNum = c.get(Calendar.YEAR);
                            // A year past the current calendar year resets the picker to the
                            // current year and keeps the dialog open; nothing is sent in that
                            // case.
                            if (Integer.parseInt(year) + 1930 > yearNum) {
                                view.setTime(yearNum - 1930, 0, 1);
                            } else {
                                // Offsets convert back, e.g. 60, 4 and 11 give 1990-5-12. Parts
                                // are not zero-padded, so the label and the sent value read
                                // 1990-5-12, not 1990-05-12.
                                current_year = Integer.parseInt(year) + 1930;
                                current_month = Integer.parseInt(month) + 1;
                                current_day = Integer.parseInt(day) + 1;
                                setText(update_info_birth_text, current_year + "-" + current_month + "-" + current_day);
                                changeUserInfo(null, current_year + "-" + current_month + "-" + current_day,
                                        null, null, null, null, null);
                                dialog.dismiss();
                            }
                        }
                        @Override
                        public void goFinish() {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        update_info_phone_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A profile with a bound mobile opens the bind module with operation type 9,
                // otherwise with type 4; bean must be non-null here.
                if ("1".equals(bean.getIs_bind_mobile())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 9);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("opration_type", 4);
                    Go2Util.goBindActivity(mContext, sign, bundle);
                }
            }
        });
        update_info_realname_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog opens only with a profile; the title reads update or set depending on
                // whether a real name is stored.
                if (bean != null) {
                    String s;
                    if (!Util.isEmpty(bean.getName())) {
                        s = getResources().getString(R.string.user_update_real_name);
                    } else {
                        s = getResources().getString(R.string.user_set_real_name);
                    }
                    MMAlert.showInputDialog(mContext, s,
                            Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {
                                @Override
                                public void onOkListener(String content) {
                                    // judgeName needs non-empty text whose weighted length from
                                    // judeCommen lies in 4 to 14. The label is not changed here;
                                    // it shows the masked name only after the server accepts the
                                    // update.
                                    if (judgeName(content)) {
                                        if (Util.isEmpty(bean.getName()) || !TextUtils.equals(content, bean.getName())) {
                                            changeUserInfo(null, null, null, content, null,
                                                    null, null);
                                        }
                                    }
                                }
                                @Override
                                public void onClickPreListener(EditText et) {
                                    // The editor never starts with the stored name, only with a
                                    // hint, so the full name is not displayed again.
                                    et.setHint(getResources().getString(R.string.user_real_name));
                                }

                                @Override
                                public void onCancelListener(EditText et) {
                                }

                            });
                    showWindowSoft();
                }
            }
        });

        update_info_brift_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bean != null) {
                    String s;
                    // The title reads update when a brief exists and set when it is empty.
                    if (!Util.isEmpty(bean.getBrief())) {
                        s = getResources().getString(R.string.user_set_update_user_brift);
                    } else {
                        s = getResources().getString(R.string.user_set_setting_user_brift);
                    }
                    MMAlert.showInputDialog(mContext, s,
                            Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {

                                @Override
                                public void onOkListener(String content) {
                                    if (TextUtils.isEmpty(content)) {
                                        showToast("输入内容不能为空");
                                    } else {
                                        if (Util.isEmpty(bean.getBrief()) ||
                                                !TextUtils.equals(content.trim(), bean.getBrief().trim())) {
                                            // The label changes before the server replies, and the
                                            // bean's brief is not updated afterwards.
                                            update_info_brift_text.setText(content);
                                            changeUserInfo(null, null, null, null, null, null, content);
                                        }
                                    }
                                }
                                @Override
                                public void onClickPreListener(EditText et) {
                                    if (bean != null && !Util.isEmpty(bean.getBrief())) {
                                        et.setText(bean.getBrief());
                                        et.setSelection(bean.getBrief().length());
                                    } else {
                                        et.setHint(getResources().getString(R.string.user_set_update_user_brift));
                                    }
                                }
                                @Override
                                public void onCancelListener(EditText et) {
                                }

                            });
                    showWindowSoft();
                }
            }

        });
        update_info_identification_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bean != null) {
                    String s;
                    // The title reads update or set depending on whether an ID number is stored;
                    // the editor only gets a hint, never the stored number.
                    if (!Util.isEmpty(bean.getIdentification())) {
                        s = getResources().getString(R.string.user_update_id);
                    } else {
                        s = getResources().getString(R.string.user_set_id);
                    }
                    MMAlert.showInputDialog(mContext, s,
                            Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {

                                @Override
                                public void onOkListener(String content) {
                                    // Only an 18-digit value passes isIDENNO. Unlike the other
                                    // rows, the value is sent even when equal to the stored one;
                                    // anything else shows the incorrect-ID toast.
                                    if (isIDENNO(content)) {
                                        changeUserInfo(null, null, null, null,
                                                content, null, null);
                                    } else {
                                        showToast(R.string.user_id_uncorrect, CustomToast.NORMAL);
                                    }
                                }

                                @Override
                                public void onClickPreListener(EditText et) {
                                    et.setHint(getResources().getString(R.string.user_id));
                                }

                                @Override
                                public void onCancelListener(EditText et) {
                                }

                            });
                    showWindowSoft();
                }
            }
        });
        update_info_address_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The address module handles entry; the chosen address comes back as an
                // updateAddress event and is then sent from onEventMainThread.
                String module = Go2Util.join(sign, "UpdateInfoCreateAddress", null);
                Go2Util.goTo(mContext, module, "", "", null);
            }
        });
        update_info_certification_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Status 0 opens the authentication module, any other non-empty status opens the
                // result module, and an empty status ignores the click.
                if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
                    if (TextUtils.equals("0", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterAuthentication", null), "", "", null);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterAuthenticationResult", null), "", "", null);
                    }
                }
            }
        });
        update_info_invite_person_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the invite module; setInviteNum turns this row's clicks off once a code
                // exists.
                String module = Go2Util.join(sign, "InvitePersonNew", null);
                Go2Util.goTo(mContext, module, "", "", null);
            }
        });
        update_info_job_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Nothing happens without a profile; the title reads modify or set depending on
                // whether a job is stored.
                if (bean != null) {
                    String s;
                    if (!Util.isEmpty(bean.getUnit())) {
                        s = getResources().getString(R.string.modify_set_job);
                    } else {
                        s = getResources().getString(R.string.user_set_job);
                    }
                    MMAlert.showInputDialog(mContext, s,
                            Color.parseColor("#007aff"), new MMAlert.OnDialogClick() {

                                @Override
                                public void onOkListener(String content) {
                                    // Only emptiness is checked, with the toast naming the job; a
                                    // changed value is sent as the unit parameter.
                                    if (judgeCloumnText("职位", content)) {
                                        if (Util.isEmpty(bean.getUnit()) ||
                                                !TextUtils.equals(content, bean.getUnit())) {
                                            changeUserInfo(null, null, null, null,
                                                    null, null, null ,  null ,content);
                                        }
                                    }
                                }

                                @Override
                                public void onClickPreListener(EditText et) {
                                    et.setHint(getResources().getString(R.string.user_job_name));
                                }

                                @Override
                                public void onCancelListener(EditText et) {
                                }

                            });
                    showWindowSoft();
                }
            }
        });
    }

    private void showWindowSoft() {
        // The 100 ms delay lets the just-shown input dialog take focus first. toggleSoftInput
        // flips the keyboard state, so it shows the keyboard when it is hidden.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 100);
    }

    protected boolean isIDENNO(String idCard) {
        // Null or empty input fails here before checkID, whose matches call would throw on null.
        if (TextUtils.isEmpty(idCard))
            return false;

        return checkID(idCard);
    }

    public static boolean checkID(String idCard) {
        // String.matches needs the whole string to fit, so exactly 18 digits pass, while 17 digits
        // or any letter, space or dash fail.
        String regex = "\\d{18}";
        return idCard.matches(regex);
    }

    private void setText(TextView v, String s) {
        v.setText(s);
    }

    private void setCertificatext(TextView v, String s,int c) {
        // Sets text and color together so the status label always matches its state.
        v.setText(s);
        v.setTextColor(c);
    }

    private boolean judgeCloumnText(String title , String content) {
        // Returns false and shows the title plus the not-empty reminder when the content is null
        // or empty; any other text passes, including spaces only.
        boolean b = true;
        if (TextUtils.isEmpty(content)) {
            showToast(title+getString(R.string.user_info_unempty_remind));
            b = false ;
        }
        return b;
    }
    private boolean judgeNickName(String content) {
        // True only for non-empty text that judeCommen accepts; empty text shows the
        // nickname-empty toast and returns false.
        boolean b = false;
        if (TextUtils.isEmpty(content)) {
            showToast(getResources().getString(R.string.user_nick_empty));
        } else if (!judeCommen(content)) {
            b = true;
        }
        return b;
    }

    private boolean judgeName(String content) {
        // Same check as judgeNickName with the real-name empty toast; the range toast comes from
        // judeCommen.
        boolean b = false;
        if (TextUtils.isEmpty(content)) {
            showToast(getResources().getString(R.string.user_realname_notempty));
        } else if (!judeCommen(content)) {
            b = true;
        }
        return b;
    }

    private boolean judeCommen(String content) {
        // Returns true when the text is out of range, after showing the name-rule toast. Each char
        // in the common CJK range counts 2 and any other counts 1, and a total from 4 to 14
        // passes: two CJK characters give 4 and pass, ab gives 2 and fails, and 15 Latin letters
        // give 15 and fail.
        boolean b = false;
        int leng = 0;
        String chinese = "[\u4e00-\u9fa5]";
        String temp;
        int l = content.length();
        for (int i = 0; i < l; i++) {
            // Works one char at a time, so a character outside the basic plane counts as two chars
            // of weight 1 each.
            temp = content.substring(i, i + 1);
            if (temp.matches(chinese)) {
                leng += 2;
            } else {
                leng++;
            }
        }
        if (leng < 4 || leng > 14) {
            showToast(R.string.user_name_rule, CustomToast.NORMAL);
            b = true;
        }
        return b;
    }

    /**
     * 赋值
     */
    private void setData() {
        // A null profile leaves the layout as inflated. Empty values keep the layout's default
        // text; only non-empty values replace it.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getNick_name())) {
                setText(update_info_nickname_text, bean.getNick_name());
            }
            if (!TextUtils.isEmpty(bean.getAvatar())) {
                // A non-empty avatar URL swaps the placeholder text for the round image, loaded at
                // 40 dp square.
                Util.setVisibility(update_head_img, View.VISIBLE);
                update_head_text.setVisibility(View.GONE);
                ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(),
                        update_head_img, Util.toDip(40), Util.toDip(40));
            }
            if (!TextUtils.isEmpty(bean.getSex())) {
                setText(update_info_sex_text, bean.getSex());
            }
            if (!TextUtils.isEmpty(bean.getBirthday())) {
                setText(update_info_birth_text, bean.getBirthday());
            }

            // Called even for a null list; setBindPlats then leaves the row as it is.
            setBindPlats(bean.getBindPlats());

            if (!Util.isEmpty(bean.getName())) {
                setRealname(bean.getName());
            }

            if (!Util.isEmpty(bean.getIdentification())) {
                setIdenficate(bean.getIdentification());
            }

            // Always called, so an empty address shows the add prompt and its arrow.
            setAddress(bean.getAddress());
            if(show_brief){
                //签名的值
                String s;
                // An empty brief shows the brief label as a placeholder; either way the row is
                // made visible.
                if (TextUtils.isEmpty(bean.getBrief())) {
                    s = getResources().getString(R.string.user_brief_label);
                } else {
                    s = bean.getBrief();
                }
                update_info_brift_text.setText(s);
                update_info_brift_layout.setVisibility(View.VISIBLE);
            }else{
                update_info_brift_layout.setVisibility(View.GONE);
            }

            // An empty unit leaves the job text as inflated.
            if (!TextUtils.isEmpty(bean.getUnit())) {
                update_info_job_txt.setText(bean.getUnit());
            }
        }
    }

    private void setBindPlats(List<BindPlatBean> plats) {
        // A null or empty list changes nothing, so the row keeps whatever it showed before.
        if (plats != null && plats.size() > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(26), Util.toDip(26));
            lp.leftMargin = Util.toDip(10);
            // The types are joined with spaces into one string only to test for sina, weixin or
            // qq. Any of them shows the icon strip; otherwise the strip hides and the bind prompt
            // shows.
            String net_listString = "";
            for (BindPlatBean bindPlatBean : plats) {
                net_listString += bindPlatBean.getType() + " ";
            }
            if (net_listString.contains("sina") || net_listString.contains("weixin") || net_listString.contains("qq")) {
                update_info_plat_ll.setVisibility(View.VISIBLE);
                update_info_plat_txt.setVisibility(View.GONE);
            } else {
                update_info_plat_ll.setVisibility(View.GONE);
                update_info_plat_txt.setVisibility(View.VISIBLE);
                update_info_plat_txt.setText(getResources().getString(R.string.user_bind_third_plat));
            }
            // Old icons are removed first, so repeated calls from updatePlat events do not pile up
            // icons. Each matching type adds a 26 dp icon with a 10 dp left margin in list order;
            // other types add nothing.
            update_info_plat_ll.removeAllViews();
            for (BindPlatBean bindPlatBean : plats) {
                ImageView imageView = new ImageView(mContext);
                if ("sina".equals(bindPlatBean.getType())) {
                    ThemeUtil.setImageResource(mContext,imageView, R.drawable.bind_sina);
                    update_info_plat_ll.addView(imageView, lp);

                }
                if ("weixin".equals(bindPlatBean.getType())) {
                    ThemeUtil.setImageResource(mContext,imageView, R.drawable.bind_weixin);
                    update_info_plat_ll.addView(imageView, lp);
                }
                if ("qq".equals(bindPlatBean.getType())) {
                    ThemeUtil.setImageResource(mContext,imageView, R.drawable.bind_qq);
                    update_info_plat_ll.addView(imageView, lp);
                }
            }
        }
    }

    private void setAddress(String address) {
        // A stored address hides the prompt and arrow and shows the address text; an empty one
        // does the reverse.
        if (!Util.isEmpty(address)) {
            update_info_address_txt.setVisibility(View.GONE);
            update_info_go10.setVisibility(View.GONE);
            update_info_address_ll.setVisibility(View.VISIBLE);
            setText(update_info_address, address);
        } else {
            update_info_address_txt.setVisibility(View.VISIBLE);
            update_info_address_ll.setVisibility(View.GONE);
            update_info_go10.setVisibility(View.VISIBLE);
        }
    }

    private void setIdenficate(String s) {
        try {
            // Keeps the first and last character with 16 stars between, so an 18-character ID
            // shows as 18 characters with only its ends visible. An empty string throws in
            // substring and the catch leaves the text unchanged.
            s = s.substring(0, 1) + "****************" + s.substring(s.length() - 1, s.length());
            setText(update_info_identification_txt, s);
            // With certified status the ID row stops responding to clicks and its arrow is hidden,
            // the same rule onResume applies.
            if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
                if (TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
                    update_info_identification_layout.setClickable(false);
                    Util.setVisibility(update_info_go9, View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRealname(String s) {
        try {
            // Shows only the first character plus one star whatever the name's length, e.g. a
            // three-character name becomes its first character followed by *.
            s = s.substring(0, 1) + "*";
            setText(update_info_realname_txt, s);
            if (!Util.isEmpty(Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
                if (TextUtils.equals("2", Variable.IDENTITY_VERIFICATION_ISVERIFY)) {
                    update_info_realname_layout.setClickable(false);
                    Util.setVisibility(update_info_go8, View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改用户信息
     */
    private void changeUserInfo(String nickName, String birthday, String sex, String realname, String iden, String address) {
        // Six-argument form: brief, the extension field and unit are passed on as null.
        changeUserInfo(nickName, birthday, sex, realname, iden, address, null);
    }

    private void changeUserInfo(String nickName, String birthday, String sex, String realname, String iden, String address, String brief) {
        // Seven-argument form used by most listeners; adds brief and leaves the extension field
        // and unit null.
        changeUserInfo(nickName, birthday, sex, realname, iden, address, brief, null , null);
    }

    private void changeUserInfo(String nickName, String birthday,
                                String sex, String realname, String iden, String address, String brief, ExtentionBean extentionBean , String unit) {
        // Offline calls show a toast and return before any dialog or request, so nothing is sent.
        if (!Util.isConnected()) {
            showToast(getResources().getString(R.string.no_connection), CustomToast.NETWORK);
            return;
        }
        // The dialog stays until one of the two response callbacks closes it.
        mDialog = MMProgress.showProgressDlg(mContext, null, R.string.user_updating, false, true, null);
        String url;
        Map<String, String> params = new HashMap<String, String>();

        // If UTF-8 encoding throws, nickname stays empty and nick_name is still put into the
        // parameters as an empty string.
        String nickname = "";
        if (!Util.isEmpty(nickName)) {
            try {
                nickname = Util.enCodeUtf8(nickName);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            params.put("nick_name", nickname);
        }

        // Each argument is added only when non-empty, so a call carries just the fields being
        // changed.
        if (!Util.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (!Util.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!Util.isEmpty(realname)) {
            params.put("name", realname);
        }
        if (!Util.isEmpty(iden)) {
            params.put("ID", iden);
        }
        if (!Util.isEmpty(address)) {
            params.put("address", address);
        }
        if (!Util.isEmpty(brief)) {
            params.put("brief", brief);
        }
        if (!Util.isEmpty(unit)) {
            params.put("unit", unit);
        }

        if (extentionBean != null){
            // The extension field goes under its own field key with the value the caller already
            // stored in the bean.
            params.put(extentionBean.getField(),extentionBean.getValue());
        }

        // The collected parameters are passed with the update endpoint to build the request URL.
        url = ConfigureUtils.getUrl(
                ConfigureUtils.api_map,
                "userInfo/m_update_baseinfo", params);
        Log.i("TAG","更新接口");
        // Final copies let the response callback know which fields this request changed.
        final String finalNickName = nickName;
        final String finalBrief = brief;
        final String finalAddress = address;
        final String finalIden = iden;
        final String finalRealname = realname;
        final String finalSex = sex;
        final String finalBirthday = birthday;
        final String finalUnit = unit;
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                    mDialog.dismiss();
                }
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // A body containing both ErrorCode and ErrorText is treated as an error
                        // reply. ErrorText is shown unless it is empty, starts with 0x or reads
                        // null, in which case ErrorCode is shown, and then the screen closes.
                        if (response.contains("ErrorCode") && response.contains("ErrorText")) {
                            JSONObject obj = new JSONObject(response);
                            String text = JsonUtil.parseJsonBykey(obj, "ErrorText");
                            if (TextUtils.isEmpty(text) || text.startsWith("0x") || text.equalsIgnoreCase("null")) {
                                text = JsonUtil.parseJsonBykey(obj, "ErrorCode");
                            }
                            showToast(text, 100);
                            finish();
                        } else {
                            // The local bean holds the first parsed entry and shadows the field,
                            // hence the qualified this.bean below; any exception while parsing
                            // lands in the catch and shows the failure toast.
                            UserBean bean = JsonUtil.getSettingList(response).get(0);
                            if (bean != null) {
                                if (!TextUtils.isEmpty(finalNickName)) {
                                    ModUserCenterStyle14UpdateInfoActivity.this.bean.setNick_name(finalNickName);
                                    setText(update_info_nickname_text, finalNickName);
                                }
                                if (!TextUtils.isEmpty(finalBirthday)) {
                                    ModUserCenterStyle14UpdateInfoActivity.this.bean.setBirthday(finalBirthday);
                                    setText(update_info_birth_text, finalBirthday);
                                }
                                if (!TextUtils.isEmpty(finalSex)) {
                                    // Code 1 maps back to the male label and any other code to the
                                    // female label, for both the view and the bean.
                                    if (finalSex.equals("1")) {
                                        setText(update_info_sex_text, getResources().getString(R.string.user_male));
                                        ModUserCenterStyle14UpdateInfoActivity.this.bean.setSex(getResources().getString(R.string.user_male));
                                    } else {
                                        setText(update_info_sex_text, getResources().getString(R.string.user_female));
                                        ModUserCenterStyle14UpdateInfoActivity.this.bean.setSex(getResources().getString(R.string.user_female));
                                    }
                                }
                                if (!TextUtils.isEmpty(finalRealname)) {
                                    ModUserCenterStyle14UpdateInfoActivity.this.bean.setName(finalRealname);
                                    // The bean keeps the full name while the row shows the masked
                                    // form.
                                    setRealname(finalRealname);
                                }
                                if (!TextUtils.isEmpty(finalIden)) {
                                    // The ID is only redisplayed in masked form; the bean's
                                    // identification is not set here.
                                    setIdenficate(finalIden);
                                }

                                if (!TextUtils.isEmpty(finalUnit)) {
                                    ModUserCenterStyle14UpdateInfoActivity.this.bean.setUnit(finalUnit);
                                    setText(update_info_job_txt, finalUnit);
                                }

                                // A sent address switches the row to the address text, as
                                // setAddress does for a non-empty value.
                                if (!TextUtils.isEmpty(finalAddress)) {
                                    update_info_address_txt.setVisibility(View.GONE);
                                    update_info_go10.setVisibility(View.GONE);
                                    update_info_address_ll.setVisibility(View.VISIBLE);
                                    setText(update_info_address, finalAddress);
                                }
                                if (!TextUtils.isEmpty(finalBrief)) {
                                    update_info_brift_text.setText(finalBrief);
                                }
                                showToast(R.string.user_update_success, CustomToast.SUCCESS);
                            } else {
                                showToast(R.string.user_update_fail, CustomToast.FAILURE);
                            }
                            // Reads copywriting_credit from the field bean, not the parsed reply;
                            // any value other than empty, false or 0 plays the score animation
                            // with that text.
                            if (!TextUtils.isEmpty(ModUserCenterStyle14UpdateInfoActivity.this.bean.getCopywriting_credit())
                                    && !"false".equals(ModUserCenterStyle14UpdateInfoActivity.this.bean.getCopywriting_credit())
                                    && !"0".equals(ModUserCenterStyle14UpdateInfoActivity.this.bean.getCopywriting_credit())) {
                                ShareCallBack.showScoreAnimofCenterText(mContext,
                                        ModUserCenterStyle14UpdateInfoActivity.this.bean.getCopywriting_credit(), "",
                                        0, true);
                            }
                            // Posted with this module's sign once a non-error reply is handled,
                            // including when the parsed bean was null.
                            EventUtil.getInstance().post(sign , "success" , "success");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(R.string.user_update_fail, CustomToast.FAILURE);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                    mDialog.dismiss();
                }
                // The toast tells a server error apart from a lost connection by checking
                // connectivity again.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, CustomToast.NETWORK);
                } else {
                    showToast(R.string.no_connection, CustomToast.NETWORK);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // settingUtil decides from the request and result codes whether this result is an image
        // pick; after an upload it calls back so the stored avatar is fetched again.
        settingUtil.goHandelAvatarFile(update_head_img, requestCode, resultCode, data, new UserSettingUtil.UploadUserAvatarListener() {
            @Override
            public void uploadUserAvatar() {
                getUserInfo();
            }
        }, true);
    }

    private void getUserInfo() {
        // Fetches the member record after an avatar upload so the image shown is the one the
        // server now holds.
        String url = ConfigureUtils.getUrl(
                ConfigureUtils.api_map,
                "userInfo/m_member");
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    UserBean bean = JsonUtil.getSettingList(response).get(0);
                    // The image view is shown even when no avatar comes back; in that case it gets
                    // the default avatar drawable.
                    Util.setVisibility(update_head_img, View.VISIBLE);
                    update_head_text.setVisibility(View.GONE);
                    if (bean != null && !TextUtils.isEmpty(bean.getAvatar())) {
                        ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(),
                                update_head_img, Util.toDip(38), Util.toDip(38));
                        // The new avatar URL is also kept in Variable.SETTING_USER_AVATAR for use
                        // beyond this screen.
                        Variable.SETTING_USER_AVATAR = bean.getAvatar();
                    } else {
                        ThemeUtil.setImageResource(mContext,update_head_img, R.drawable.info_user_avatar);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The toast tells a lost connection apart from a server error.
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.no_connection), CustomToast.NETWORK);
                } else {
                    showToast(getResources().getString(R.string.error_connection), CustomToast.NETWORK);
                }
            }
        });
    }

    private void setInviteNum(String spreadCode) {
        // An existing code is shown and locks the row by turning off clicks and hiding its arrow;
        // an empty code reopens the row with the set-invitation prompt.
        if (!TextUtils.isEmpty(spreadCode)) {
            update_info_invite_person_txt.setText(spreadCode);
            update_info_invite_person_layout.setClickable(false);
            Util.setVisibility(update_info_go13, View.INVISIBLE);
        } else {
            update_info_invite_person_layout.setClickable(true);
            Util.setVisibility(update_info_go13,View.VISIBLE);
            update_info_invite_person_txt.setText(getResources().getString(R.string.user_set_invitation));
        }
    }

    private void getInvitePersionAction() {
        String url = ConfigureUtils.getUrl(
                ConfigureUtils.api_map,
                "userInfo/inviterUserUpdateUrl") + "&a=completed_qrcode";
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Stays empty when parsing fails, which makes setInviteNum show the set-invitation
                // prompt.
                String spreadCode = "";
                try {
                    JSONObject object = new JSONObject(response);
                    spreadCode = JsonUtil.parseJsonBykey(object, "invite_code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setInviteNum(spreadCode);
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request leaves the row open with the prompt, the same as an empty code.
                update_info_invite_person_layout.setClickable(true);
                Util.setVisibility(update_info_go13,View.VISIBLE);
                update_info_invite_person_txt.setText(getResources().getString(R.string.user_set_invitation));
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // Events from other modules, or null events, are dropped before the base class sees them.
        if(event == null || !TextUtils.equals(sign , event.sign)){
            return;
        }
        super.onEventMainThread(event);
        if(TextUtils.equals(event.action,"updateAddress")){
            // The object is cast to String without a check, so senders of updateAddress must post
            // the address as a string.
            String address = (String) event.object ;
            changeUserInfo(null,null,null,null,null,address,null);
        }
        if(TextUtils.equals(event.action,"updatePlat")){
            // The object is cast to a list of BindPlatBean without a check; setBindPlats then
            // redraws the icons.
            List<BindPlatBean> plats =  (List<BindPlatBean>) event.object ;
            setBindPlats(plats);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering events to this
        // activity.
        EventUtil.getInstance().unregister(this);
    }
}
