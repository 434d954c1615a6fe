/*
 * Runs the screen where a user registers with a mobile number, a verification code and a password
 * typed twice. Tapping the send-code text first asks the server whether the number is already
 * bound, and a code is sent only when the answer is "0". Tapping register checks that the two
 * passwords match and has the code validated. Only after that does it post the name, password and
 * code to the register endpoint. On a valid reply it saves the user, sets shared Variable flags
 * and calls LoginConstant.clearAll, and onDestroy releases the MobileLoginUtil helper created in
 * onCreate.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginstyle7.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.CompLoginStyle7Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterStyle7Activity extends BaseSimpleActivity {

	private ImageView mLogin7_login_logo;

	private EditText register_name_et;
	private TextView register_send_code;
	private EditText register_pwd_et;
	private EditText register_pwd2_et;
	private EditText register_verify_et;
	private Button register_btn;

	private TextView mProtocalTxt;
	private TextView mProtocalPre;

	private MobileLoginUtil loginUtil;

	/**
	 * Menu id that links the text item added in initActionBar to its case in onMenuClick.
	 */
	private final int MENU_RIGHT = 1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		getWindow().setBackgroundDrawable(null);
		LoginConstant.login_activities.add(this);
		setContentView(R.layout.login7_register_layout, false);
		// Created before initView, because the click listeners set up there call this helper.
		loginUtil = MobileLoginUtil.getInstance(mActivity, fdb, 2);
		initView();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
		actionBar.setDividerColor(ResourceUtils.getColor(R.color.transparent));

		TextView tv = new TextView(mContext);
		tv.setTextSize(12);
		tv.setTextColor(ResourceUtils.getColor(R.color.white));
		tv.setText(ResourceUtils.getString(R.string.user_login));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(Util.toDip(12), 0, Util.toDip(15), 0);
		// The item is a fixed 55dp wide and fills the action-bar height, with 12dp padding on the
		// left and 15dp on the right.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.toDip(55), LinearLayout.LayoutParams.MATCH_PARENT);
		tv.setLayoutParams(lp);
		actionBar.addMenu(MENU_RIGHT, tv, false);
	}

	@Override
	public void onMenuClick(int mid, View v) {
		switch (mid) {
		case MENU_RIGHT:
			// Hides the keyboard before jumping to the CompLoginStyle7 route, built with
			// Go2Util.join from sign.
			Util.hideSoftInput(register_btn);
			Go2Util.goTo(mContext, Go2Util.join(sign, "CompLoginStyle7", null), "", "", null);
			break;

		default:
			super.onMenuClick(mid, v);
			break;
		}
	}

	private void initView() {
		mLogin7_login_logo = (ImageView) findViewById(R.id.login7_login_logo);
		LinearLayout.LayoutParams LOGO_PARAMS = (LinearLayout.LayoutParams) mLogin7_login_logo.getLayoutParams();
		// The logo is 37% of Variable.WIDTH wide and 1.1 times that tall, with each int cast
		// truncating. For example, a width of 1080 gives 399.6, so 399, and a height of 438.9, so
		// 438.
		LOGO_PARAMS.width = (int) (Variable.WIDTH * 0.37);
		LOGO_PARAMS.height = (int) (LOGO_PARAMS.width * 1.1);
		mLogin7_login_logo.setLayoutParams(LOGO_PARAMS);

		register_name_et = (EditText) findViewById(R.id.login7_name_edit);
		register_send_code = (TextView) findViewById(R.id.login7_code_send);
		register_pwd_et = (EditText) findViewById(R.id.login7_psd_edit);
		register_pwd2_et = (EditText) findViewById(R.id.login7_psd2_edit);
		register_verify_et = (EditText) findViewById(R.id.login7_code_edit);
		register_btn = (Button) findViewById(R.id.login7_register);
		mProtocalTxt = (TextView) findViewById(R.id.user_protocal_txt);
		mProtocalPre = (TextView) findViewById(R.id.user_protocal_pre);
		mProtocalPre.setText(getString(R.string.user_protocol_pre, Variable.APP_NAME));
		// Starts the register button with this color and flag. setListener then passes the same
		// button, color and the four input fields to listenEditView.
		CompLoginStyle7Util.enableButton(register_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, false);

		setListener();
	}

	private void setListener() {
		mProtocalTxt.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("ABOUT_TYPE", "6");
				Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
			}
		});

		CompLoginStyle7Util.listenEditView(register_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, register_name_et, register_verify_et, register_pwd_et,
				register_pwd2_et);
		register_send_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {

				final String mobile = register_name_et.getText().toString();
				// When judgeMobile rejects the number, nothing else happens and no request is
				// sent.
				if (loginUtil.judgeMobile(mobile)) {
					// 向服务器发送请求判断手机有没有被绑定过
					loginUtil.checkBind(mobile, null, new MobileLoginUtil.IMobileLogin() {

						@Override
						public void callBack(Object obj) {
							// Only the exact string "0" counts as unbound. Any other reply shows
							// the bound-by-other toast instead of sending a code.
							if (TextUtils.equals("0", obj.toString())) {//没被绑定
								loginUtil.sendMobileCode(mobile, 1, null, new MobileLoginUtil.IMobileLogin() {

									@Override
									public void callBack(Object obj) {
										// Once the code request calls back, the four fields are
										// passed to listenEditView again with the same arguments
										// used at setup.
										CompLoginStyle7Util.listenEditView(register_btn, ResourceUtils.getColor(R.color.color_66ffffff), 4, register_name_et,
												register_verify_et, register_pwd_et, register_pwd2_et);
									}
								}, register_send_code);

							} else {
								showToast(R.string.user_mobile_bind_by_other, CustomToast.NORMAL);
							}
						}
					});
				}
			}
		});

		register_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String mobile = register_name_et.getText().toString();
				final String password = register_pwd_et.getText().toString();
				final String password2 = register_pwd2_et.getText().toString();
				final String code = register_verify_et.getText().toString();

				// A mismatch stops here, before any network call. Two empty passwords are equal to
				// TextUtils.equals, so they get past this check.
				if (!TextUtils.equals(password, password2)) {
					CustomToast.showToast(mContext, ResourceUtils.getString(R.string.pwd_remid));
				} else {
					// Registration runs only from this callback, so nothing is posted unless
					// onValidateCodeAction calls back. The callback's argument is ignored.
					loginUtil.onValidateCodeAction(mobile, null, code, 1, new MobileLoginUtil.IMobileLogin() {

						@Override
						public void callBack(Object obj) {
							onRegistAction(mobile, password, code);
						}
					});
				}
			}

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the helper created in onCreate.
		loginUtil.destory();
	}

	/**
	 * Puts member_name, password and mobile_verifycode into a map, builds the userInfo/m_register
	 * URL from it with ConfigureUtils.getUrl, then requests it.
	 */
	private void onRegistAction(final String name, final String pwd, String code) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("member_name", name);
		map.put("password", pwd);
		map.put("mobile_verifycode", code);
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_register", map);
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String t) {
				try {
					// Replies that isHogeValidData rejects are dropped here without further
					// handling.
					if (ValidateHelper.isHogeValidData(mActivity, t)) {

						// 保存用户名
						mSharedPreferenceService.put("last_login_name", name);

						// Uses the first parsed user. An empty list throws on get(0), and the
						// catch below turns that into the connection-error toast.
						UserBean bean = JsonUtil.getSettingList(t).get(0);
						// When the reply carries no access token, the typed password is kept in
						// Variable.REGIST_PASSWORD.
						if (TextUtils.isEmpty(bean.getAccess_token())) {
							Variable.REGIST_PASSWORD = pwd;
						}
						Util.saveUserInfo(bean);
						Variable.IS_EXIST_PASSWORD = "1";
						// Both branches call clearAll and apply the same slide animation. The only
						// difference is that a LOGIN_SUCCESS event is posted first when
						// needCallback is true.
						if (LoginUtil.getInstance(mContext).needCallback()) {
							LoginUtil.getInstance(mContext).post(new LoginEvent(getResources().getString(R.string.user_login_success),
									LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
							LoginConstant.clearAll();
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
						} else {
							LoginConstant.clearAll();
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(R.string.error_connection, CustomToast.NETWORK);
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				// The toast depends on connectivity: no_connection when the device is offline,
				// otherwise the general connection error.
				if (!Util.isConnected()) {
					showToast(R.string.no_connection, CustomToast.NETWORK);
				} else {
					showToast(R.string.error_connection, CustomToast.NETWORK);
				}
			}
		});
	}

}
