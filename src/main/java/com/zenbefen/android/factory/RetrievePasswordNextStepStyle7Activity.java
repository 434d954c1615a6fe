/*
 * Runs a three-screen password reset for the account named in the incoming bundle: choose mobile
 * or email verification, enter the code, then set a new password. onCreate asks MobileLoginUtil
 * for the account's bound platforms and reveals the matching choices. A choice calls nextStep(2,
 * 7) for mobile or nextStep(2, 6) for email, which records step and opration_type. The one confirm
 * button goes through onNextStepAction, which reads those two fields to either validate the code
 * or submit the password. backStep undoes the screen changes one step at a time. currentBean and
 * currentCode carry the chosen platform and the validated code from step 2 into the reset call.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.GraphCodeBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginstyle7.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.CompLoginStyle7Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.List;

public class RetrievePasswordNextStepStyle7Activity extends BaseSimpleActivity {
    private TextView step_1_mark;
    private View step_2_line;
    private TextView step_2_mark;
    private View step_3_line;
    private TextView step_3_mark;
    private TextView step_1_text;
    private TextView step_2_text;
    private TextView step_3_text;
    private LinearLayout step_1_layout;
    private RelativeLayout mobile_confirm;
    private TextView mobile_confirm_tv;
    private View step_1_line;
    private RelativeLayout email_confirm;
    private TextView email_confirm_tv;
    private LinearLayout step_2_email_layout;
    private TextView email_text;
    private EditText email_et;
    private TextView email_send_again;
    private LinearLayout step_2_mobile_layout;
    private EditText user_name_et;
    private TextView user_send_code;
    private EditText user_code_et;
    private LinearLayout step_3_layout;
    private EditText pwd_et;
    private EditText pwd_again_et;
    private Button confirm_btn;
    private MobileLoginUtil loginUtil;
    /**
     * Current screen, 1 to 3. onNextStepAction treats 2 as code entry and every other value as the
     * final password submit; onMenuClick uses it to decide whether back closes the activity.
     */
    private int step = 1;
    /**
     * Scheme colour from the config map, with white as fallback, used to paint steps as reached.
     */
    private int main_color;
    private int tv_color;
    private UserBean bean = new UserBean();
    private String userName;
    /**
     * Written only by nextStep and backStep; 7 takes the mobile branch and any other value the
     * email branch, and it is passed to each MobileLoginUtil send and validate call.
     */
    private int opration_type;//操作类型;
    /**
     * Platform picked at step 1, either shoujiBean or emailBean; it goes to code validation and to
     * resetPassword, so a step 1 choice must come before any confirm.
     */
    BindPlatBean currentBean;
    /**
     * Filled from the bound-platform list by type "shouji" or "email"; stays null when no entry
     * has that type, and its choice row is only made visible when one is found.
     */
    private BindPlatBean shoujiBean;
    private BindPlatBean emailBean;
    /**
     * Code entered at step 2; kept after validation because resetPassword at step 3 sends it again
     * with the new password.
     */
    String currentCode;
    //--图形验证码相关---
    private LinearLayout mobile_confirm_graph_code_layout;
    private EditText mobile_confirm_graph_code_et;
    private ImageView mobile_confirm_graph_img;
    private View mobile_graph_view;
    //---------
    private GraphCodeBean graphCodeBean;

    /**
     * Turned on when any bound platform reports "1" for its reset-password verify-code flag and
     * never turned off; it makes mobile step 2 load and show the image code and makes sending an
     * SMS code require one.
     */
    private boolean is_resetpassword_verifycode;

    @Override
    public void onMenuClick(int mid, View v) {

        switch (mid) {
            // With MENU_BACK, a step above 1 goes back one screen instead of closing the activity. Only
            // step 1 passes the event to the base class.
            case MENU_BACK:
                if (step > 1) {
                    backStep(step - 1, opration_type);
                } else {
                    super.onMenuClick(mid, v);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login7_retrieve_pwd_next_step);

        assignViews();

        // Joins LoginConstant's shared activity list, the one the reset success callback clears
        // through clearRetrievePasswordActivities.
        LoginConstant.login_activities.add(this);
        loginUtil = MobileLoginUtil.getInstance(mActivity, 1);
        // The account name put under "name" by the first retrieve-password screen; every later
        // code request and validation uses it.
        userName = bundle.getString("name");
        actionBar.setTitle(mContext.getString(R.string.user_select_authen_mode));
        initView();
        setListener();
        // A null result closes the activity; an empty list leaves step_1_layout as the layout set
        // it, so no choice is shown.
        loginUtil.getValidatePlat(userName, new MobileLoginUtil.IMobileLogin() {

            @Override
            public void callBack(Object obj) {
                if (obj == null) {
                    finish();
                    return;
                }
                List<BindPlatBean> list = (List<BindPlatBean>) obj;
                if (list != null && list.size() != 0) {
                    Util.setVisibility(step_1_layout, View.VISIBLE);
                    int l = list.size();
                    // Each entry is matched by type alone; an entry of another type reveals
                    // nothing but can still turn on the image-code flag.
                    for (int i = 0; i < l; i++) {
                        BindPlatBean platBean = list.get(i);
                        if ("shouji".equals(platBean.getType())) {
                            shoujiBean = platBean;
                            mobile_confirm.setVisibility(View.VISIBLE);
                            //获得手机 ------------------
                            user_name_et.setText(platBean.getPlatform_id());

                        }
                        if ("email".equals(platBean.getType())) {
                            email_confirm.setVisibility(View.VISIBLE);
                            emailBean = platBean;
                            email_text.setText(mContext.getString(R.string.user_reset_email_text, platBean.getPlatform_id()));
                        }

                        if (TextUtils.equals("1", platBean.getIs_resetpassword_verifycode())) {
                            is_resetpassword_verifycode = true;
                        }
                    }
                    // Counts entries, not distinct types: with exactly two, the divider between
                    // the two choices is shown.
                    if (list.size() == 2) {
                        Util.setVisibility(step_1_line, View.VISIBLE);
                    }
                }

            }
        });

    }

    private void assignViews() {
        step_1_mark = (TextView) findViewById(R.id.step_1_mark);
        step_2_line = findViewById(R.id.step_2_line);
        step_2_mark = (TextView) findViewById(R.id.step_2_mark);
        step_3_line = findViewById(R.id.step_3_line);
        step_3_mark = (TextView) findViewById(R.id.step_3_mark);
        step_1_text = (TextView) findViewById(R.id.step_1_text);
        step_2_text = (TextView) findViewById(R.id.step_2_text);
        step_3_text = (TextView) findViewById(R.id.step_3_text);
        step_1_layout = (LinearLayout) findViewById(R.id.step_1_layout);
        mobile_confirm = (RelativeLayout) findViewById(R.id.mobile_confirm);
        mobile_confirm_tv = (TextView) findViewById(R.id.mobile_confirm_tv);
        step_1_line = findViewById(R.id.step_1_line);
        email_confirm = (RelativeLayout) findViewById(R.id.email_confirm);
        email_confirm_tv = (TextView) findViewById(R.id.email_confirm_tv);
        step_2_email_layout = (LinearLayout) findViewById(R.id.step_2_email_layout);
        email_text = (TextView) findViewById(R.id.email_text);
        email_et = (EditText) findViewById(R.id.email_et);
        email_send_again = (TextView) findViewById(R.id.email_send_again);
        step_2_mobile_layout = (LinearLayout) findViewById(R.id.step_2_mobile_layout);
        user_name_et = (EditText) findViewById(R.id.user_name_et);
        user_send_code = (TextView) findViewById(R.id.user_send_code);
        user_code_et = (EditText) findViewById(R.id.user_code_et);
        step_3_layout = (LinearLayout) findViewById(R.id.step_3_layout);
        pwd_et = (EditText) findViewById(R.id.pwd_et);
        pwd_again_et = (EditText) findViewById(R.id.pwd_again_et);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);

        //graph
        mobile_confirm_graph_code_layout = findViewById(R.id.mobile_confirm_graph_code_layout);
        mobile_confirm_graph_code_et = findViewById(R.id.mobile_confirm_graph_code_et);
        mobile_confirm_graph_img = findViewById(R.id.mobile_confirm_graph_img);
        mobile_graph_view = findViewById(R.id.mobile_graph_view);
    }


    private void initView() {
        main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
        tv_color = ResourceUtils.getColor(R.color.white);
        // The confirm button starts disabled; each step later reseeds it from its own fields.
        CompLoginStyle7Util.enableButton(confirm_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, false);
        email_confirm_tv.setTextColor(tv_color);
        mobile_confirm_tv.setTextColor(tv_color);
        loginUtil.setStrokeBg(email_confirm_tv, tv_color);
        loginUtil.setStrokeBg(mobile_confirm_tv, tv_color);
        loginUtil.setStrokeBg(user_send_code, tv_color);
        loginUtil.setStrokeBg(email_send_again, tv_color);
        user_send_code.setTextColor(tv_color);
        email_send_again.setTextColor(tv_color);
        step_1_text.setTextColor(main_color);
    }

    /**
     * Records step and opration_type before any view change, so later clicks and back presses read
     * the new state. Step 2 swaps the choice list for the mobile (7) or email form and marks step
     * 2 reached; step 3 shows the two password fields. Step 1 and other values only update the two
     * fields.
     */
    private void nextStep(int step, int opration_type) {
        this.opration_type = opration_type;
        this.step = step;
        switch (step) {
            case 1:
                break;
            case 2:
                Util.setVisibility(step_1_layout, View.GONE);
                if (opration_type == 7) {
                    actionBar.setTitle(mContext.getString(R.string.user_varify_mobile));
                    Util.setVisibility(step_2_mobile_layout, View.VISIBLE);
                    Util.setVisibility(step_2_email_layout, View.GONE);
                    // The enabled state is seeded from the code already in the field, then
                    // listenEditView ties the button to that field; returning with a code typed
                    // leaves it enabled.
                    CompLoginStyle7Util.enableButton(confirm_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, !TextUtils.isEmpty(user_code_et.getText().toString()));
                    CompLoginStyle7Util.listenEditView(confirm_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, user_code_et);

                    //是否需要输入图形验证码
                    if (is_resetpassword_verifycode) {
                        // Each forward entry into mobile step 2 requests a new image; backStep
                        // only reshows the layout and keeps the image already loaded.
                        getIndentifyImg();
                        Util.setVisibility(mobile_confirm_graph_code_layout, View.VISIBLE);
                        Util.setVisibility(mobile_graph_view, View.VISIBLE);
                    }

                } else {
                    actionBar.setTitle(mContext.getString(R.string.user_varify_email));
                    Util.setVisibility(step_2_email_layout, View.VISIBLE);
                    Util.setVisibility(step_2_mobile_layout, View.GONE);
                    CompLoginStyle7Util.enableButton(confirm_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, !TextUtils.isEmpty(email_et.getText().toString()));
                    CompLoginStyle7Util.listenEditView(confirm_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, email_et);
                }
                step_2_mark.setBackgroundResource(R.drawable.usercenter_step_bg_blue);
                step_2_text.setTextColor(main_color);
                step_2_line.setBackgroundColor(main_color);
                Util.setVisibility(confirm_btn, View.VISIBLE);
                confirm_btn.setText(mContext.getString(R.string.user_varify));
                break;
            case 3:
                actionBar.setTitle(mContext.getString(R.string.user_reset_pwd));
                Util.setVisibility(step_2_email_layout, View.GONE);
                Util.setVisibility(step_2_mobile_layout, View.GONE);
                Util.setVisibility(step_3_layout, View.VISIBLE);
                step_3_mark.setBackgroundResource(R.drawable.usercenter_step_bg_blue);
                step_3_text.setTextColor(main_color);
                step_3_line.setBackgroundColor(main_color);
                confirm_btn.setText(mContext.getString(R.string.user_confirm_submit));
                // Both password fields must hold text for the button to enable; whether they match
                // is only checked in onNextStepAction.
                CompLoginStyle7Util.enableButton(confirm_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, !TextUtils.isEmpty(pwd_et.getText().toString()) && !TextUtils.isEmpty(pwd_again_et.getText().toString()));
                CompLoginStyle7Util.listenEditView(confirm_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, pwd_et, pwd_again_et);
                break;

            default:
                break;
        }
    }

    private void backStep(int step, int bind_type) {
        opration_type = bind_type;
        this.step = step;
        switch (step) {
            case 1:
                actionBar.setTitle(mContext.getString(R.string.user_select_authen_mode));
                Util.setVisibility(step_1_layout, View.VISIBLE);
                Util.setVisibility(confirm_btn, View.GONE);
                step_2_mark.setBackgroundResource(R.drawable.usercenter_step_bg_grey);
                step_2_text.setTextColor(0xff808080);
                step_2_line.setBackgroundColor(0xffcccccc);
                Util.setVisibility(step_2_mobile_layout, View.GONE);
                Util.setVisibility(step_2_email_layout, View.GONE);
                break;
            case 2:
                if (bind_type == 7) {
                    // Re-attaches the button to the step 2 field, since step 3 tied it to the
                    // password fields.
                    CompLoginStyle7Util.enableButton(confirm_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, !TextUtils.isEmpty(user_code_et.getText().toString()));
                    CompLoginStyle7Util.listenEditView(confirm_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, user_code_et);
                    actionBar.setTitle(mContext.getString(R.string.user_varify_mobile));
                    Util.setVisibility(step_2_mobile_layout, View.VISIBLE);

                    //是否需要输入图形验证码
                    if (is_resetpassword_verifycode) {
                        Util.setVisibility(mobile_confirm_graph_code_layout, View.VISIBLE);
                        Util.setVisibility(mobile_graph_view, View.VISIBLE);
                    }
                } else {
                    actionBar.setTitle(mContext.getString(R.string.user_varify_email));
                    CompLoginStyle7Util.enableButton(confirm_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, !TextUtils.isEmpty(email_et.getText().toString()));
                    CompLoginStyle7Util.listenEditView(confirm_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, email_et);
                    Util.setVisibility(step_2_email_layout, View.VISIBLE);
                }
                confirm_btn.setText(mContext.getString(R.string.user_varify));
                Util.setVisibility(step_3_layout, View.GONE);
                step_3_mark.setBackgroundResource(R.drawable.usercenter_step_bg_grey);
                step_3_text.setTextColor(0xff808080);
                step_3_line.setBackgroundColor(0xffcccccc);
                break;
            case 3:
            default:
                break;
        }
    }

    private void setListener() {
        confirm_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                onNextStepAction();
            }
        });
        email_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                currentBean = emailBean;
                // nextStep runs first so opration_type is already 6 when sendEmailCode reads it;
                // the email code is sent right on selection with resend false and no countdown
                // view.
                nextStep(2, 6);
                loginUtil.sendEmailCode(
                        emailBean.getPlatform_id(), opration_type, false, null, emailBean);
            }
        });
        mobile_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                currentBean = shoujiBean;
                // Unlike email, choosing mobile sends nothing; the SMS code waits for
                // user_send_code.
                nextStep(2, 7);
            }
        });
        email_send_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The resend view is tagged "show" and passed to sendEmailCode with resend set to
                // true.
                email_send_again.setTag("show");
                loginUtil.sendEmailCode(
                        emailBean.getPlatform_id(), opration_type, true, email_send_again, emailBean);
            }
        });
        user_send_code.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // With the image-code flag on, an empty image-code field stops the request with a
                // toast; otherwise the SMS code is requested for userName, and the callback only
                // shows a send-failure message.
                if (is_resetpassword_verifycode && TextUtils.isEmpty(mobile_confirm_graph_code_et.getText().toString())) {
                    showToast(R.string.user_grahp_code_title, CustomToast.NORMAL);
                } else {
                    loginUtil.sendMobileCode2(userName, opration_type, shoujiBean, new MobileLoginUtil.IMobileLogin() {
                        @Override
                        public void callBack(Object obj) {
                            showToast(R.string.user_validate_code_send_fail, CustomToast.NORMAL);

                        }
                    }, user_send_code, graphCodeBean != null ? graphCodeBean.getSession_id() : "", mobile_confirm_graph_code_et.getText().toString());

                }

            }
        });
        mobile_confirm_graph_img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Tapping the image asks for a new one, replacing graphCodeBean and its session
                // id.
                getIndentifyImg();
            }
        });
    }

    /**
     * At step 2 it takes the code field of the chosen path, requires it non-empty and validates
     * it, moving to step 3 only inside the callback. Any other step is the final submit: both
     * passwords must be non-empty and equal, e.g. "abc1" and "abc1" pass while "abc1" and "abc2"
     * show user_pwd_error.
     */
    private void onNextStepAction() {
        if (step == 2) {
            String name = user_name_et.getText().toString();
            String code = user_code_et.getText().toString();
            String email_code = email_et.getText().toString();
            if (opration_type == 7) {
                currentCode = code;
                // The mobile path also requires the phone field, which onCreate prefilled from the
                // bound platform id.
                if (TextUtils.isEmpty(name)) {
                    showToast(R.string.user_input_name, CustomToast.NORMAL);
                    return;
                }
            } else {
                currentCode = email_code;
            }
            if (TextUtils.isEmpty(currentCode)) {
                showToast(R.string.confirm_hint, CustomToast.NORMAL);
            } else {
                loginUtil.onValidateCodeAction(userName, null, currentCode, opration_type, currentBean, new MobileLoginUtil.IMobileLogin() {
                    @Override
                    public void callBack(Object obj) {
                        nextStep(3, opration_type);
                    }
                });
            }
        } else {
            String password = pwd_et.getText().toString();
            String password2 = pwd_again_et.getText().toString();
            if (TextUtils.isEmpty(password) || !TextUtils.equals(password, password2)) {
                showToast(R.string.user_pwd_error, CustomToast.NORMAL);
            } else {
                // Sends the new password with the code validated at step 2 and the chosen platform
                // bean.
                loginUtil.resetPassword(password, currentCode
                        , currentBean
                        , new MobileLoginUtil.IMobileLogin() {
                            @Override
                            public void callBack(Object obj) {
                                showToast(R.string.user_reset_pwd_success, CustomToast.NORMAL);
                                // After success the retrieve-password activities held in
                                // LoginConstant are cleared.
                                LoginConstant.clearRetrievePasswordActivities();
                            }
                        });
            }
        }
    }

    /**
     * A non-null result replaces graphCodeBean, and its image loads into the 60 by 30 dp view only
     * when the image string is non-empty; a null result keeps the previous bean.
     */
    private void getIndentifyImg() {
        loginUtil.getIndentifyImg(new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object obj) {
                if (obj != null) {
                    graphCodeBean = (GraphCodeBean) obj;
                    if (graphCodeBean != null && !TextUtils.isEmpty(graphCodeBean.getImg())) {
                        ImageLoaderUtil.loadingImg(mContext, graphCodeBean.getImg(), mobile_confirm_graph_img, Util.toDip(60), Util.toDip(30));
                    }
                }
            }
        });
    }

}
