/*
 * Restyles the shared registration screen for binding a mobile number, with light text on a dark,
 * configurable background. onCreate lets the base class build the views, then recolours its
 * fields, divider lines and next button. changeRegisterType sets the bind-specific title, labels
 * and input type, and hands the next button and both fields to CompLoginStyle7Util.listenEditView.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.zenbefen.android.factory.comploginstyle7.R;
import com.zenbefen.android.factory.util.CompLoginStyle7Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ResourceUtils;

/**
 * Adds no fields of its own; every view it touches comes from RegisterBaseActivity.
 */
public class MobileBindStyle7Activity extends RegisterBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first, since the fields styled below are only usable after it
        // has set them up.
        super.onCreate(savedInstanceState);
        user_name_et.setTextColor(ResourceUtils.getColor(R.color.white));
        user_name_et.setHintTextColor(ResourceUtils.getColor(R.color.color_66ffffff));
        user_send_code.setTextColor(ResourceUtils.getColor(R.color.white));
        user_code_et.setTextColor(ResourceUtils.getColor(R.color.white));
        user_code_et.setHintTextColor(ResourceUtils.getColor(R.color.color_66ffffff));

        // The background is the module's listBackground, then the global background, then black if
        // neither is configured.
        int listBackground = ConfigureUtils.getMultiColorByMain(module_data,
                ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000");
        register_root.setBackgroundColor(listBackground);
        register_edit_mobile_layout.setBackgroundColor(ResourceUtils.getColor(R.color.black));

        register_base_line0.setBackgroundColor(ResourceUtils.getColor(R.color.color_272727));
        register_base_line1.setBackgroundColor(ResourceUtils.getColor(R.color.color_272727));
        register_base_line2.setBackgroundColor(ResourceUtils.getColor(R.color.color_272727));
        register_next_btn.setBackgroundResource(R.drawable.login7_login_select_bg);
    }

    @Override
    public void changeRegisterType() {
        actionBar.setTitle(mContext.getString(R.string.user_bind_mobile));
        Util.setVisibility(register_edit_mobile_layout, View.VISIBLE);
        user_send_code.setText(ResourceUtils.getString(R.string.send_code0));
        register_next_btn.setText(ResourceUtils.getString(R.string.user_confirm_bind));
        register_next_btn.setTextColor(ResourceUtils.getColor(R.color.white));
        user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);//绑定的时候是手机号，所以是一个数字，从而制定输入类型

        // The button, a faded white and the phone and code fields go to the shared listener
        // together with the number 4.
        CompLoginStyle7Util.listenEditView(register_next_btn,
                ResourceUtils.getColor(R.color.color_66ffffff),
                4,
                user_name_et,
                user_code_et);
    }
}
