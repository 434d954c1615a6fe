/*
 * Collects the account name for password recovery and opens the next-step screen with it. The next
 * button stays disabled until user_name_et has text, and a click with an empty name shows a toast
 * instead of navigating. Otherwise the name goes into a Bundle under "name" for the
 * RetrievePasswordNextStepStyle7 route built from sign.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.comploginstyle7.R;
import com.zenbefen.android.factory.util.CompLoginStyle7Util;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

public class RetrievePasswordStyle7Activity extends BaseSimpleActivity {

    MobileLoginUtil loginUtil;
    private EditText user_name_et;
    private Button next_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login7_retrieve_pwd);

        assignViews();

        // Joins the same LoginConstant list that the next-step screen joins and clears after a
        // successful reset.
        LoginConstant.login_activities.add(this);
        loginUtil = MobileLoginUtil.getInstance(mActivity, 1);
        actionBar.setTitle(mContext.getString(R.string.user_get_pwd));

        initView();
        setListener();

    }

    private void assignViews() {
        user_name_et = (EditText) findViewById(R.id.user_name_et);
        next_btn = (Button) findViewById(R.id.next_btn);
    }

    private void initView() {
        // Starts disabled; listenEditView in setListener ties it to the name field.
        CompLoginStyle7Util.enableButton(next_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, false);
    }

    private void setListener() {
        CompLoginStyle7Util.listenEditView(next_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, user_name_et);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                nextStep();
            }
        });
    }

    private void nextStep() {
        String name = user_name_et.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.user_input_name, CustomToast.NORMAL);
            return;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            // The key "name" must match what RetrievePasswordNextStepStyle7Activity reads in
            // onCreate.
            Go2Util.goTo(mContext, Go2Util.join(sign, "RetrievePasswordNextStepStyle7", null), null, null, bundle);
        }
    }

}
