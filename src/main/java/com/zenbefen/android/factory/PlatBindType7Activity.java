/*
 * Shows the signed-in user's account bindings: a header with mobile and email rows, and a list of
 * third-party platforms reduced to the "qq", "sina" and "weixin" marks. onCreate builds the views
 * and a ThirdPlatUtil whose callback binds through MobileLoginUtil, then refetches user info.
 * onResume refetches user info while isGetUserInfo is set. The shared userBean feeds both the
 * header (initHeaderItem) and each PlatAdapter row, which re-reads its bind list in every getView.
 * A row's text-view tag ("binded" or null) decides whether a tap confirms an unbind or starts a
 * platform bind, and bind-list changes are posted on the event bus as "updatePlat".
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginstyle7.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlatBindType7Activity extends BaseSimpleActivity {
	/**
	 * Caches one list row's views so a recycled convertView skips findViewById; the bind_mobile_*
	 * names are reused for every platform row, not just mobile.
	 */
	class ViewHolder {
		public View bind_line;
		public ImageView bind_mobile_img;
		public RelativeLayout bind_mobile_layout;
		public TextView bind_mobile_name;
		public TextView bind_mobile_text;
	}

	private LinearLayout bind2_header_view;
	private LinearLayout bind_root;
	private RelativeLayout bind_mobile_layout;
	private TextView bind_type_tv;
	private ImageView bind_mobile_img;
	private TextView bind_mobile;
	private TextView bind_mobile_text;
	private RelativeLayout bind_email_layout;
	private ImageView bind_email_img;
	private TextView bind_email_text;
	private TextView bind_email;
	private TextView bind_other_header_tv;

	private ListView mListView;
	private PlatAdapter adapter;
	private MobileLoginUtil loginUtil;

	/**
	 * Bound-platform list taken from userBean; it is reassigned in every getView and after a bind,
	 * and edited in place by removeBindPlats before being posted.
	 */
	private List<BindPlatBean> bindBeans;

	/**
	 * Starts true so the first onResume loads user info. onBindAction clears it so returning from
	 * a third-party screen does not refetch, because the bind callback refetches on its own.
	 * Opening the mobile or email bind screen for an unbound item sets it again.
	 */
	private boolean isGetUserInfo = true;

	private View bind_line0;
	private View bind_line1;
	private View bind_line2;
	private View bind_other_header_line;
	/**
	 * Read from the launching bundle; when true the header is not attached to the list and the
	 * title names third-party binding only.
	 */
	private boolean isShowHeader = false;
	private ThirdPlatUtil bindUtil;
	private int listBackgroundColor;
	private int listTitleColor;
	private int listLineColor;
	private int main_color;
	/**
	 * Starts as an empty bean so click handlers and getView can read it before the first
	 * getUserInfo callback replaces it.
	 */
	private UserBean userBean = new UserBean();

	/**
	 * Looks views up in the inflated header, not the activity layout, and paints them with the
	 * list colours, so onCreate must set listBackgroundColor, listTitleColor and listLineColor
	 * first.
	 */
	private void assignViews(View v) {
		bind2_header_view = (LinearLayout) v
				.findViewById(R.id.bind2_header_view);
		bind_mobile_layout = (RelativeLayout) v
				.findViewById(R.id.bind_mobile_layout);
		bind_type_tv = (TextView) v.findViewById(R.id.bind_type_tv);
		bind_mobile_img = (ImageView) v.findViewById(R.id.bind_mobile_img);
		bind_mobile = (TextView) v.findViewById(R.id.bind_mobile);
		bind_mobile_text = (TextView) v.findViewById(R.id.bind_mobile_text);
		bind_email_layout = (RelativeLayout) v
				.findViewById(R.id.bind_email_layout);
		bind_email_img = (ImageView) v.findViewById(R.id.bind_email_img);
		bind_email_text = (TextView) v.findViewById(R.id.bind_email_text);
		bind_email = (TextView) v.findViewById(R.id.bind_email);
		bind_other_header_tv = (TextView) v
				.findViewById(R.id.bind_other_header_tv);
		bind_line0 = v.findViewById(R.id.bind_line0);
		bind_line1 = v.findViewById(R.id.bind_line1);
		bind_line2 = v.findViewById(R.id.bind_line2);
		bind_other_header_line = v.findViewById(R.id.bind_other_header_line);

		bind2_header_view.setBackgroundColor(listBackgroundColor);
		bind_type_tv.setTextColor(listTitleColor);
		bind_mobile.setTextColor(listTitleColor);
		bind_mobile_text.setTextColor(listTitleColor);
		bind_email.setTextColor(listTitleColor);
		bind_email_text.setTextColor(listTitleColor);
		bind_other_header_tv.setTextColor(listTitleColor);
		bind_line0.setBackgroundColor(listLineColor);
		bind_line1.setBackgroundColor(listLineColor);
		bind_line2.setBackgroundColor(listLineColor);
		bind_other_header_line.setBackgroundColor(listLineColor);


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the window background; the root layout paints listBackgroundColor itself a few
		// lines below.
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.login0_bind_2_layout);
		// Reads the list background from the module and config maps under the given attribute
		// keys, passing "#000000" as the default.
		listBackgroundColor = ConfigureUtils.getMultiColorByMain(module_data,
				ConfigureUtils.config_map, "attrs/listBackground",
				"attrs/globalBackground", "#000000");
		listTitleColor = ResourceUtils.getColor(R.color.white);
		listLineColor = ResourceUtils.getColor(R.color.color_272727);
		// Needed for onEventMainThread to receive the weixin entry code; balanced by the
		// unregister in onDestroy.
		EventUtil.getInstance().register(this);
		String userLoginType = ConfigureUtils.getMultiValue(
				ConfigureUtils.config_map, "attrs/userLoginType", "");
		if ("2".equals(userLoginType)) {

		}
		// Must exist before initHeaderView, which calls setStrokeBg, and before getPlat.
		loginUtil = MobileLoginUtil.getInstance(mActivity, 2);
		// Bundle.getBoolean gives false when the key is absent, so by default the header is shown
		// and the title is the account-binding one.
		isShowHeader = bundle.getBoolean("isShowHeader");
		if (isShowHeader) {
			actionBar.setTitle(mContext
					.getString(R.string.user_bind_third_plat));
		} else {
			actionBar
					.setTitle(mContext.getString(R.string.user_bind_account));
		}
		bind_root = (LinearLayout) findViewById(R.id.bind_root);
		bind_root.setBackgroundColor(listBackgroundColor);
		mListView = (ListView) findViewById(R.id.list_view);

		// The five-argument callBack form is the one used: it forwards openId and type to the
		// server bind. It then refetches user info, redraws the header, refreshes the rows and
		// posts the new bind list under this activity's sign.
		bindUtil = new ThirdPlatUtil(mActivity, new ThirdPlatUtil.IThirdPlat() {

			@Override
			public void callBack(String name, String avatarUrl, UserBean user,
					String plat, ThirdBean thirdDto) {

			}

			@Override
			public void callBack(String name, final String avatarUrl,
					String type, String openId, final ThirdBean thirdDto) {
				loginUtil.onBindAction(openId, type, avatarUrl, name,
						new MobileLoginUtil.IMobileLogin() {

							@Override
							public void callBack(Object obj) {
								// The bind callback's obj is not inspected; the refetch runs each
								// time the callback is invoked.
								loginUtil
										.getUserInfo(new MobileLoginUtil.IMobileLogin() {

											@Override
											public void callBack(Object obj) {
												if (obj != null) {
													userBean = (UserBean) obj;
													initHeaderItem(userBean);
													if (adapter != null) {
														adapter.notifyDataSetChanged();
													}
													if (userBean != null) {
														bindBeans = userBean
																.getBindPlats();
														EventUtil
																.getInstance()
																.post(new EventBean(
																		sign,
																		"updatePlat",
																		bindBeans));

													}
												}

											}
										});

							}
						});

			}

		});
		// Order matters: the header and adapter must exist before setListener touches the header
		// rows and before getPlat's callback uses the adapter and the header views.
		initHeaderView();
		setListener();
		getPlat();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the unregister in onDestroy.
		LoginUtil.getInstance(mContext).register(this);
	}

	/**
	 * Example: if getIs_bind_mobile() is "1", opration_type 9 is sent, otherwise 4 (email uses 10
	 * and 5). Only the unbound path sets isGetUserInfo, so onResume reloads the user after the
	 * bind screen closes.
	 */
	private void setListener() {

		bind_mobile_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("1".equals(userBean.getIs_bind_mobile())) {
					Bundle bundle = new Bundle();
					bundle.putInt("opration_type", 9);
					Go2Util.goBindActivity(mContext, sign, bundle);
				} else {
					isGetUserInfo = true;
					Bundle bundle = new Bundle();
					bundle.putInt("opration_type", 4);
					Go2Util.goBindActivity(mContext, sign, bundle);
				}
			}
		});

		bind_email_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("1".equals(userBean.getIs_bind_email())) {
					Bundle bundle = new Bundle();
					bundle.putInt("opration_type", 10);
					Go2Util.goBindActivity(mContext, sign, bundle);
				} else {
					isGetUserInfo = true;
					Bundle bundle = new Bundle();
					bundle.putInt("opration_type", 5);
					Go2Util.goBindActivity(mContext, sign, bundle);
				}
			}
		});
	}

	/**
	 * The header is inflated with no parent and added only when isShowHeader is false;
	 * addHeaderView runs before setAdapter.
	 */
	private void initHeaderView() {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.login0_bind_2_header_layout, null);
		assignViews(v);

		if (!isShowHeader) {
			mListView.addHeaderView(v);
		}
		adapter = new PlatAdapter();
		mListView.setAdapter(adapter);
		main_color = ResourceUtils.getColor(R.color.white);
		bind_mobile_text.setTextColor(main_color);
		bind_email_text.setTextColor(main_color);
		loginUtil.setStrokeBg(bind_mobile_text, main_color);
		loginUtil.setStrokeBg(bind_email_text, main_color);
	}

	/**
	 * For each of email and mobile, "1" shows the coloured icon with the update label; any other
	 * value, including null, shows the grey icon and the add-bind label.
	 */
	private void initHeaderItem(UserBean user) {
		resetItem(user.getIs_bind_email(),
				mContext.getString(R.string.user_update_email), bind_email_img,
				bind_email_text, R.drawable.bind_email_gray,
				R.drawable.bind_email);
		resetItem(user.getIs_bind_mobile(),
				mContext.getString(R.string.user_update_mobile),
				bind_mobile_img, bind_mobile_text,
				R.drawable.bind_mobile_gray, R.drawable.bind_mobile);

	}

	/**
	 * Rows come from items, the platform entries appended by getPlat, and each row's bound state
	 * comes from the current userBean.
	 */
	class PlatAdapter extends DataListAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;

			if (convertView == null) {

				holder = new ViewHolder();

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.login0_bind_2_layout_item, null);
				holder.bind_mobile_layout = (RelativeLayout) convertView
						.findViewById(R.id.bind_mobile_layout);
				holder.bind_mobile_img = (ImageView) convertView
						.findViewById(R.id.bind_mobile_img);
				holder.bind_mobile_name = (TextView) convertView
						.findViewById(R.id.bind_mobile_name);
				holder.bind_mobile_text = (TextView) convertView
						.findViewById(R.id.bind_mobile_text);
				holder.bind_line = convertView.findViewById(R.id.bind_line);

				holder.bind_mobile_name.setTextColor(listTitleColor);
				holder.bind_mobile_text.setTextColor(listTitleColor);
				holder.bind_line.setBackgroundColor(listLineColor);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Cast to UserBean because getPlat appends UserBean platform entries; getName is the
			// display name and getMark is matched against each bind entry's type.
			final UserBean bean = (UserBean) items.get(position);
			String plat_name = bean.getName();

			// Re-read on each row so rows follow the latest userBean after a refetch.
			bindBeans = userBean.getBindPlats();

			if (bindBeans != null && bindBeans.size() > 0) {
				int size = bindBeans.size();
				// Each non-matching entry resets the row to unbound and a match binds it and
				// breaks, so the row ends bound only if some entry matches. Example: entries
				// [weixin, qq] on the qq row give grey first, then bound with the platform_id in
				// the image tag and the name "name(third_name)", or nick_name when third_name is
				// empty.
				if ("qq".equals(bean.getMark())) {
					for (int i = 0; i < size; i++) {
						BindPlatBean bd = bindBeans.get(i);
						if ("qq".equals(bd.getType())) {
							plat_name += "("
									+ (TextUtils.isEmpty(bd.getThird_name()) ? bd
											.getNick_name() : bd
											.getThird_name()) + ")";
							holder.bind_mobile_img.setTag(bd.getPlatform_id());
							resetItemOfBind(null, holder.bind_mobile_img,
									holder.bind_mobile_text, R.drawable.bind_qq);
							break;
						} else {
							resetItemOfUnBind(holder.bind_mobile_img,
									holder.bind_mobile_text,
									R.drawable.bind_qq_gray);
						}
					}
				} else if ("sina".equals(bean.getMark())) {
					for (int i = 0; i < size; i++) {
						BindPlatBean bd = bindBeans.get(i);
						if ("sina".equals(bd.getType())) {
							plat_name += "("
									+ (TextUtils.isEmpty(bd.getThird_name()) ? bd
											.getNick_name() : bd
											.getThird_name()) + ")";
							holder.bind_mobile_img.setTag(bd.getPlatform_id());

							resetItemOfBind(null, holder.bind_mobile_img,
									holder.bind_mobile_text, R.drawable.bind_sina);
							break;
						} else {
							resetItemOfUnBind(holder.bind_mobile_img,
									holder.bind_mobile_text,
									R.drawable.bind_sina_gray);
						}
					}
				} else if ("weixin".equals(bean.getMark())) {
					for (int i = 0; i < size; i++) {
						BindPlatBean bd = bindBeans.get(i);
						if ("weixin".equals(bd.getType())) {
							plat_name += "("
									+ (TextUtils.isEmpty(bd.getThird_name()) ? bd
											.getNick_name() : bd
											.getThird_name()) + ")";
							holder.bind_mobile_img.setTag(bd.getPlatform_id());
							resetItemOfBind(null, holder.bind_mobile_img,
									holder.bind_mobile_text, R.drawable.bind_weixin);
							break;
						} else {
							resetItemOfUnBind(holder.bind_mobile_img,
									holder.bind_mobile_text,
									R.drawable.bind_weixin_gray);
						}
					}
				} else {
					// Marks other than the three above are matched the same way but use the mobile
					// icons.
					for (int i = 0; i < size; i++) {
						BindPlatBean bd = bindBeans.get(i);
						if (bean.getMark().equals(bd.getType())) {
							plat_name += "("
									+ (TextUtils.isEmpty(bd.getThird_name()) ? bd
											.getNick_name() : bd
											.getThird_name()) + ")";
							holder.bind_mobile_img.setTag(bd.getPlatform_id());
							resetItemOfBind(null, holder.bind_mobile_img,
									holder.bind_mobile_text,
									R.drawable.bind_mobile);
							break;
						} else {
							resetItemOfUnBind(holder.bind_mobile_img,
									holder.bind_mobile_text,
									R.drawable.bind_mobile_gray);
						}
					}
				}
			} else {
				// With a null or empty bind list, every row shows unbound with the grey mobile
				// icon, whatever its mark.
				resetItemOfUnBind(holder.bind_mobile_img,
						holder.bind_mobile_text, R.drawable.bind_mobile_gray);

			}
			holder.bind_mobile_name.setText(plat_name);

			android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) holder.bind_line
					.getLayoutParams();
			// The last row's divider spans Variable.WIDTH; the others are shortened by
			// Util.toDip(60.0f).
			if (position == items.size() - 1) {
				params.width = Variable.WIDTH;
			} else {
				params.width = Variable.WIDTH - Util.toDip(60.0f);
			}
			holder.bind_line.setLayoutParams(params);

			// The text tag is checked first, so an image tag left on a recycled row by an earlier
			// bind is ignored when the row is unbound. A bound row with no platform_id does
			// nothing on tap.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (holder.bind_mobile_text.getTag() != null) {
						if (holder.bind_mobile_img.getTag() != null) {
							String platform_id = (String) holder.bind_mobile_img
									.getTag();

							onUnBindAction(bean.getMark(), platform_id,
									bean.getName(), holder);
						}
					} else {
						onBindAction(bean.getMark());

					}
				}
			});
			return convertView;
		}

	}

	/**
	 * Keeps only non-null entries marked "qq", "sina" or "weixin". The "other" header line and
	 * text become visible whenever the server list is non-empty, even if nothing passes the
	 * filter.
	 */
	private void getPlat() {
		loginUtil.getLoginPlat(new MobileLoginUtil.IMobileLogin() {

			@Override
			public void callBack(Object obj) {
				if (obj != null) {
					ArrayList<UserBean> items = (ArrayList<UserBean>) obj;
					if (items != null && items.size() > 0) {
						ArrayList<UserBean> selectlist = new ArrayList<>();
						for (UserBean user : items) {
							if (user != null) {
								if ("qq".equals(user.getMark())
										|| "sina".equals(user.getMark())
										|| "weixin".equals(user.getMark())) {
									selectlist.add(user);
								}

							}
						}
						Util.setVisibility(bind_other_header_line, View.VISIBLE);
						Util.setVisibility(bind_other_header_tv, View.VISIBLE);
						adapter.appendData(selectlist);
					}
				}
			}

		});
	}

	/**
	 * 第三方登陆后的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets ThirdPlatUtil handle the result of the login screen it started.
		bindUtil.onActivityResultAction(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped after onBindAction, because the third-party callback refetches user info itself
		// once the bind completes.
		if (isGetUserInfo) {
			loginUtil.getUserInfo(new MobileLoginUtil.IMobileLogin() {

				@Override
				public void callBack(Object obj) {
					if (obj != null) {
						userBean = (UserBean) obj;
						initHeaderItem(userBean);
						if (adapter != null)
							adapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * value "1" means bound; str is the label shown for the bound state.
	 */
	private void resetItem(String value, String str, ImageView bind_img,
			TextView bind_text, int drawable_gray, int drawable_) {
		if (!"1".equals(value)) {
			resetItemOfUnBind(bind_img, bind_text, drawable_gray);
		} else {
			resetItemOfBind(str, bind_img, bind_text, drawable_);
		}
	}

	/**
	 * Also resets the row name to the plain platform name, dropping the "(nickname)" suffix that
	 * getView appended.
	 */
	private void resetItemOfUnBind(final ViewHolder holder, String name,
			int drawable) {
		holder.bind_mobile_name.setText(name);
		resetItemOfUnBind(holder.bind_mobile_img, holder.bind_mobile_text,
				drawable);
	}

	/**
	 * The null text tag marks the row unbound, which the row click handler reads to start a bind.
	 */
	private void resetItemOfUnBind(ImageView imageView, TextView textView,
			int drawable) {
		ThemeUtil.setImageResource(mContext, imageView, drawable);
		textView.setTextColor(Color.WHITE);
		textView.setText(mContext.getString(R.string.user_add_bind));
		loginUtil.setStrokeBg(textView, 0xFFBABABA);
		textView.setTag(null);
	}

	/**
	 * A null or empty str gives the unbind label; list rows pass null, while the header passes its
	 * update label. The "binded" tag routes the next tap to unbind.
	 */
	private void resetItemOfBind(String str, ImageView imageView,
			TextView textView, int drawable) {
		ThemeUtil.setImageResource(mContext, imageView, drawable);
		textView.setTextColor(Color.WHITE);
		textView.setText(TextUtils.isEmpty(str) ? mContext
				.getString(R.string.user_unbind) : str);
		loginUtil.setStrokeBg(textView, 0xFFBABABA);
		textView.setTag("binded");
	}

	/**
	 * Any mark other than "qq" and "sina" goes to the weixin bind. Clearing isGetUserInfo keeps
	 * onResume from refetching while the third-party screen returns.
	 */
	private void onBindAction(String mark) {
		isGetUserInfo = false;
		if (TextUtils.equals("qq", mark)) {
			bindUtil.getQQData();
		} else if (TextUtils.equals("sina", mark)) {
			bindUtil.getSinaData();
		} else {
			bindUtil.bindOfWeixin();
		}
	}

	/**
	 * The cancel button has no listener. On confirm the server unbind runs, and its callback (obj
	 * unchecked) ends the local session for sina, "tencent" or qq. It resets the row for sina, qq
	 * or weixin, then prunes and posts the bind list.
	 */
	private void onUnBindAction(final String mark, final String platform_id,
			final String plat_name, final ViewHolder holder) {
		CustomDialog dialog = new CustomDialog(mContext);
		dialog.setTitle(mContext.getString(R.string.user_confirm_unbind))
				.addButton(mContext.getString(R.string.user_confirm),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								loginUtil.onUnbindAction(mark, platform_id,
										new MobileLoginUtil.IMobileLogin() {

											@Override
											public void callBack(Object obj) {
												if (TextUtils.equals("sina",
														mark)) {
													bindUtil.unBindSina();
													resetItemOfUnBind(holder,
															plat_name,
															R.drawable.bind_sina_gray);
												} else if (TextUtils.equals(
														"tencent", mark)) {
													bindUtil.unBindTencent();
												} else if (TextUtils.equals(
														"qq", mark)) {
													bindUtil.unBindQQ();
													resetItemOfUnBind(holder,
															plat_name,
															R.drawable.bind_qq_gray);
												} else if (TextUtils.equals(
														"weixin", mark)) {
													resetItemOfUnBind(holder,
															plat_name,
															R.drawable.bind_weixin_gray);
												}
												removeBindPlats(mark);
											}
										});
							}
						}).addButton(mContext.getString(R.string.user_cancel),
						null).show();
	}

	/**
	 * Removes only the first entry whose type equals mark; the break stops the for-each right
	 * after remove, since continuing it would throw ConcurrentModificationException. The list is
	 * posted whenever it was non-empty beforehand, even if nothing matched.
	 */
	private void removeBindPlats(String mark) {
		if (bindBeans != null && bindBeans.size() > 0) {
			for (BindPlatBean bindPlatBean : bindBeans) {
				if (mark.equals(bindPlatBean.getType())) {
					bindBeans.remove(bindPlatBean);
					break;
				}
			}
			EventUtil.getInstance().post(
					new EventBean(sign, "updatePlat", bindBeans));
		}
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBean event) {
		// The weixin entry event carries the authorization code string in event.object, which
		// completes the weixin bind started by bindOfWeixin.
		if (EventUtil.isEvent(event, "weixin", "weixin_entry_action")) {
			bindUtil.getCode((String) event.object);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes both registrations made in onStart and onCreate.
		LoginUtil.getInstance(mContext).unregister(this);
		EventUtil.getInstance().unregister(this);
	}

}
