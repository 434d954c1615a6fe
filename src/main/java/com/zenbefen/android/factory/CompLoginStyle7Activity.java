/*
 * Runs the account-and-password login of the login component. onCreate binds the two fields and
 * the log-in button, links the register and retrieve-password pages and adds the page to
 * LoginConstant.login_activities. A tap on the button runs login, which checks the fields and
 * posts them to the userInfo/m_login API. A valid reply saves the user, posts a LOGIN_SUCCESS
 * event through the LoginUtil instance and calls LoginConstant.clearAll. finish posts LOGIN_CANCEL
 * only while LoginUtil still needs a callback.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginstyle7.R;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.CompLoginStyle7Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import org.json.JSONException;

import java.util.HashMap;

/**
 * The login page of the login component, which LoginUtil.goLogin opens: account and password, a
 * log-in button, and the ways to register (RegisterStyle7) and to retrieve a password
 * (RetrievePasswordStyle7). The server checks the password. A login saves the user, tells the
 * waiting listener and closes the login flow; leaving without one tells the listener it was
 * cancelled.
 */
public class CompLoginStyle7Activity extends BaseSimpleActivity {
    private EditText nameEdit;
    private EditText psdEdit;
    private Button loginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No window background is set, so only the layout draws behind the page.
        getWindow().setBackgroundDrawable(null);
        // The page joins LoginConstant.login_activities with the other login-flow pages, and
        // LoginConstant.clearAll is called once a login succeeds.
        LoginConstant.login_activities.add(this);
        setContentView(R.layout.login7_login_layout, false);
        nameEdit = findViewById(R.id.login7_login_name);
        psdEdit = findViewById(R.id.login7_login_psd);
        loginBtn = findViewById(R.id.login7_login_btn);
        // enableButton gets false before anything is typed. listenEditView gets the same color and
        // 4 together with both fields, so the button's look is driven by what is typed in them.
        int disabled = ResourceUtils.getColor(R.color.color_66ffffff);
        CompLoginStyle7Util.enableButton(loginBtn, disabled, 4, false);
        CompLoginStyle7Util.listenEditView(loginBtn, disabled, 4, nameEdit, psdEdit);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.login7_login_register).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the register page of the same component through the module sign,
                        // with no extras.
                        Go2Util.goTo(mContext, Go2Util.join(sign, "RegisterStyle7", null), "", "", null);
                    }
                });
        findViewById(R.id.login7_login_forget).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "RetrievePasswordStyle7", null), "", "", null);
                    }
                });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The bar's background and divider are transparent, so the login layout shows under the
        // bar.
        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        actionBar.setDividerColor(ResourceUtils.getColor(R.color.transparent));
    }

    private void login() {
        // Only the name is trimmed: "  ann " is sent as "ann". The password is sent exactly as
        // typed, so a password made only of spaces passes the empty check.
        final String name = nameEdit.getText().toString().trim();
        String password = psdEdit.getText().toString();
        // The name is checked first, so when both fields are empty only the name tip shows.
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.user_input_name, CustomToast.NORMAL);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.login7_input_password, CustomToast.NORMAL);
            return;
        }
        Util.hideSoftInput(loginBtn);
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_name", name);
        params.put("password", password);
        // The form is sent as a POST to the userInfo/m_login API of the configured api map, and
        // the reply arrives in one of the two listeners below.
        mDataRequestUtil.post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login"), new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String reply) {
                // An invalid reply ends here: nothing is saved, no event is posted and the page
                // stays open.
                if (!ValidateHelper.isHogeValidData(mActivity, reply)) {
                    return;
                }
                try {
                    // The first user in the reply becomes the logged-in user. The typed name is
                    // remembered as last_login_name before the user is saved.
                    UserBean bean = JsonUtil.getSettingList(reply).get(0);
                    mSharedPreferenceService.put("last_login_name", name);
                    Util.saveUserInfo(bean);
                } catch (JSONException e) {
                    // A reply that can't be parsed is treated like a connection error and stops
                    // before any success toast or event.
                    showToast(R.string.error_connection, CustomToast.NETWORK);
                    return;
                }
                showToast(R.string.user_login_success, CustomToast.SUCCESS);
                // The success event is posted before LoginConstant.clearAll runs, and finish()
                // below posts a cancel only while needCallback() is true.
                LoginUtil.getInstance(mContext).post(new LoginEvent(getString(R.string.user_login_success),
                        LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
                LoginConstant.clearAll();
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request shows error_connection when the device is online and
                // no_connection when it is not.
                showToast(Util.isConnected() ? R.string.error_connection : R.string.no_connection, CustomToast.NETWORK);
            }
        }, params);
    }

    /**
     * Closing the page while a caller still waits (no login happened) tells it the login was
     * cancelled.
     */
    @Override
    public void finish() {
        if (LoginUtil.getInstance(mContext).needCallback()) {
            LoginUtil.getInstance(mContext).post(new LoginEvent("", LoginEvent.LOGIN_STATE.LOGIN_CANCEL));
        }
        super.finish();
    }
}
