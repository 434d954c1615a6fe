/*
 * Drives a mobile-number binding form through a MobileLoginUtil instance. onCreate binds the
 * form's views, reads opration_type, lets the subclass adapt the form and wires the send-code and
 * confirm buttons. sendCode and bind each chain MobileLoginUtil callbacks, so each step starts
 * only inside the previous step's callback. loginUtil is released in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.comploginstyle7.R;
import com.zenbefen.android.factory.util.CompLoginStyle7Util;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

/**
 * Base of the binding form (MobileBindStyle7), opened by Go2Util.goBindActivity with the int extra
 * "opration_type" (4 bind a mobile number, 9 change it): a number field with its send-code button,
 * a code field and a confirm button. changeRegisterType() lets the subclass title and word the
 * form. Sending first checks that no account holds the number; confirming checks the code, then
 * binds the number to the logged-in user and closes the form.
 */
public abstract class RegisterBaseActivity extends BaseSimpleActivity {
    protected EditText user_name_et;
    protected TextView user_send_code;
    protected EditText user_code_et;
    protected View register_root;
    protected View register_edit_mobile_layout;
    protected View register_base_line0;
    protected View register_base_line1;
    protected View register_base_line2;
    protected Button register_next_btn;
    protected int opration_type;
    protected MobileLoginUtil loginUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login7_register_base);
        register_root = findViewById(R.id.register_root);
        register_edit_mobile_layout = findViewById(R.id.register_edit_mobile_layout);
        register_base_line0 = findViewById(R.id.register_base_line0);
        register_base_line1 = findViewById(R.id.register_base_line1);
        register_base_line2 = findViewById(R.id.register_base_line2);
        user_name_et = findViewById(R.id.user_name_et);
        user_send_code = findViewById(R.id.user_send_code);
        user_code_et = findViewById(R.id.user_code_et);
        register_next_btn = findViewById(R.id.register_next_btn);
        // Without the extra, the form acts as a bind (4). The value goes with both the code
        // request and the code check.
        opration_type = bundle.getInt("opration_type", 4);
        loginUtil = MobileLoginUtil.getInstance(mActivity, 2);
        // This runs after every view field is bound and before the listeners are set, so the
        // subclass may change any of those views.
        changeRegisterType();
        // enableButton is called with false before anything is typed, as on the login page.
        CompLoginStyle7Util.enableButton(register_next_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, false);
        user_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        register_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    /**
     * Titles and words the form for its operation.
     */
    public abstract void changeRegisterType();

    private void sendCode() {
        final String mobile = user_name_et.getText().toString();
        // A number that judgeMobile rejects stops here, and no request is made.
        if (!loginUtil.judgeMobile(mobile)) {
            return;
        }
        // checkBind answers first, and "0" means no account holds the number. Only then is a code
        // sent, with the send button passed along to sendMobileCode.
        loginUtil.checkBind(mobile, null, new MobileLoginUtil.IMobileLogin() {
            @Override
            public void callBack(Object obj) {
                if ("0".equals(obj.toString())) {
                    loginUtil.sendMobileCode(mobile, opration_type, null, new MobileLoginUtil.IMobileLogin() {
                        @Override
                        public void callBack(Object reply) {
                        }
                    }, user_send_code);
                } else {
                    // Any other answer leaves the number unbound and tells the user another
                    // account holds it.
                    showToast(R.string.user_mobile_bind_by_other, CustomToast.FAILURE);
                }
            }
        });
    }

    private void bind() {
        // The number is read from the field again at confirm time, and the typed code is checked
        // for the same operation type.
        final String mobile = user_name_et.getText().toString();
        loginUtil.onValidateCodeAction(mobile, null, user_code_et.getText().toString(), opration_type,
                new MobileLoginUtil.IMobileLogin() {
                    @Override
                    public void callBack(Object obj) {
                        // This runs only inside the code check's callback. The number is bound
                        // with the type "shouji" and empty third and fourth arguments.
                        loginUtil.onBindAction(mobile, "shouji", "", "", new MobileLoginUtil.IMobileLogin() {
                            @Override
                            public void callBack(Object reply) {
                                // After binding, the number is kept in Variable and in shared
                                // preferences under "mobile" before the form closes.
                                Variable.SETTING_USER_MOBILE = mobile;
                                mSharedPreferenceService.put("mobile", mobile);
                                showToast(R.string.login7_bind_success, CustomToast.SUCCESS);
                                finish();
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loginUtil is released after the activity's own teardown.
        loginUtil.destory();
    }
}
