/*
 * Shows a full-screen page with a daily quote: a title, content text and a picture, over a blurred
 * copy of that picture. onCreate sizes the window to the display, binds the views, shows any
 * cached response at once, then always requests fresh data and caches valid replies. The same data
 * fills two view sets: the visible card and a share copy. The share copy is drawn into a bitmap
 * above a QR strip, saved as a PNG and handed to the share activity. The page closes from the
 * close button, the back key or a mostly vertical downward swipe.
 */
package com.zenbefen.android.factory;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MyProgressDialog;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.UserCenter14VideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modusercenterstyle14.R;
import com.zenbefen.android.factory.ui.views.blur.FastBlurUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenShotUtil;
import com.zenbefen.android.factory.util.UserCenter14JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.CoreImageLoaderUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class ModUserCenterStyle14DailyPictureActivity extends
		BaseSimpleActivity {
	private View mContentView;
	private UserCenter14VideoBean dailyPictureBean;
	private ImageView mUsercenter14_daily_picture_bg, mUsercenter14_daily_picture_close;
	private RelativeLayout mUsercenter14_daily_picture_share_view;
	private RoundedImageView mUsercenter14_daily_picture_img;
	private TextView mUsercenter14_daily_picture_title, mUsercenter14_daily_picture_content;
	private LinearLayout mUsercenter14_daily_picture_share;
	private Dialog dialog;
	private RelativeLayout mUsercenter14_daily_picture_share_view0;
	private ImageView mUsercenter14_daily_picture_img0;
	private TextView mUsercenter14_daily_picture_title0, mUsercenter14_daily_picture_content0;

	private String picturePath;
	/**
	 * Card image size, set in initViews and reused when loading images so both image views ask for
	 * the same pixel size.
	 */
	private int width;
	private int height;
	/**
	 * Display size captured by setFullScreen; initViews reads it, so setFullScreen must run first.
	 */
	private int viewWidth;
	private int viewHeight;
	/**
	 * True once a cached response has been rendered; network failures then keep that content
	 * instead of showing the failure layout.
	 */
	private boolean hasHistory = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);//防止背景冗余
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

		// Must precede initViews, which sizes the background from viewWidth and viewHeight.
		setFullScreen();

		mContentView = LayoutInflater.from(this).inflate(R.layout.usercenter14_daily_picture_layout, null);
		setContentView(mContentView, false);

		if (tintManager != null) {
			tintManager.setStatusBarTintColor(ResourceUtils.getColor(R.color.transparent));
		}

		initBaseViews();

		// Views are bound before initData, because a cache hit there calls setShowData
		// immediately.
		initViews();

		initData();

		setListeners();
	}

	private void setFullScreen() {
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		viewWidth = display.getWidth();
		viewHeight = display.getHeight();
		lp.width = display.getWidth();
		lp.height = display.getHeight();
		getWindow().setAttributes(lp);
	}
	
	

	private void initViews() {
		mUsercenter14_daily_picture_bg = (ImageView) mContentView.findViewById(R.id.usercenter14_daily_picture_bg);
		mUsercenter14_daily_picture_close = (ImageView) mContentView.findViewById(R.id.usercenter14_daily_picture_close);

		mUsercenter14_daily_picture_share_view = (RelativeLayout) mContentView
				.findViewById(R.id.usercenter14_daily_picture_share_view);
		mUsercenter14_daily_picture_img = (RoundedImageView) mContentView.findViewById(R.id.usercenter14_daily_picture_img);
		mUsercenter14_daily_picture_title = (TextView) mContentView.findViewById(R.id.usercenter14_daily_picture_title);
		mUsercenter14_daily_picture_content = (TextView) mContentView.findViewById(R.id.usercenter14_daily_picture_content);
		mUsercenter14_daily_picture_share = (LinearLayout) mContentView
				.findViewById(R.id.usercenter14_daily_picture_share_action);
		
		mUsercenter14_daily_picture_share_view0 = (RelativeLayout) mContentView
				.findViewById(R.id.usercenter14_daily_picture_share_view0);
		mUsercenter14_daily_picture_img0 = (ImageView) mContentView.findViewById(R.id.usercenter14_daily_picture_img0);
		mUsercenter14_daily_picture_title0 = (TextView) mContentView.findViewById(R.id.usercenter14_daily_picture_title0);
		mUsercenter14_daily_picture_content0 = (TextView) mContentView
				.findViewById(R.id.usercenter14_daily_picture_content0);

		// The background image is stretched to the full display size so the blur covers the whole
		// window.
		RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) mUsercenter14_daily_picture_bg
				.getLayoutParams();
		imgParams.width = viewWidth;
		imgParams.height = viewHeight;
		mUsercenter14_daily_picture_bg.setLayoutParams(imgParams);

		// Card width is the screen width minus 54dp, and height is 93% of it. For example, a
		// 1080px screen at density 3 gives 1080 - 162 = 918 and (int)(918 * 0.93) = 853.
		width = Variable.WIDTH - Util.dip2px(54f);
		height = (int) (width * 0.93);
		RelativeLayout.LayoutParams imgParams1 = (RelativeLayout.LayoutParams) mUsercenter14_daily_picture_img
				.getLayoutParams();
		imgParams1.width = width;
		imgParams1.height = height;
		mUsercenter14_daily_picture_img.setLayoutParams(imgParams1);

		// The share copy gets the same size so the captured bitmap matches the visible card.
		RelativeLayout.LayoutParams imgParams2 = (RelativeLayout.LayoutParams) mUsercenter14_daily_picture_img0
				.getLayoutParams();
		imgParams2.width = width;
		imgParams2.height = height;
		mUsercenter14_daily_picture_img0.setLayoutParams(imgParams2);
	}

	private void initData() {
		Util.setVisibility(mRequestLayout, View.VISIBLE);
		Util.setVisibility(mLoadingFailureLayout, View.GONE);
		final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/quotations");
		hasHistory = false;
		// The cached response is keyed by the request URL, the same key Util.save uses below.
		DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
		if (detailBean != null) {
			String data = detailBean.getData();
			if (!Util.isEmpty(data)) {
				dailyPictureBean = UserCenter14JsonUtil.getDailyPictureBean(data);
				if (dailyPictureBean != null) {
					hasHistory = true;
					Util.setVisibility(mRequestLayout, View.GONE);
					setShowData();
				}
			}
		}

		// The request runs even after a cache hit, so fresh data replaces cached content when it
		// arrives.
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				Util.setVisibility(mRequestLayout, View.GONE);
				if (ValidateHelper.isHogeValidData(mContext, response, false)) {
					// A valid reply overwrites the cache entry before rendering, so the next
					// launch starts from it.
					Util.save(fdb, DBDetailBean.class, response, url);
					setData(response);
				} else {
					// An invalid reply only shows the failure layout and a toast when nothing
					// cached is on screen.
					if (!hasHistory) {
						Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
						CustomToast.showToast(mContext, ResourceUtils.getString(R.string.usercenter14_quote_remind));
					}
				}

			}
		}, new DataRequestUtil.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				if (!hasHistory) {
					Util.setVisibility(mRequestLayout, View.GONE);
					Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
				}

				// The connection toast is shown whether or not cached content is visible.
				if (!Util.isConnected()) {
					showToast(R.string.error_connection, CustomToast.NETWORK);
				}
			}
		});
	}

	private void setData(String response) {
		dailyPictureBean = UserCenter14JsonUtil.getDailyPictureBean(response);
		// A reply that passed validation but cannot be parsed closes the page, even if cached
		// content was shown.
		if (dailyPictureBean == null) {
			goBack();
		} else {
			setShowData();
		}
	}

	private void setShowData() {
		mUsercenter14_daily_picture_title.setText(dailyPictureBean.getTitle());
		mUsercenter14_daily_picture_content.setText(dailyPictureBean.getContent());
		// The blurred background is only set when a picture URL exists; otherwise the background
		// keeps its layout default.
		if (!Util.isEmpty(dailyPictureBean.getIndexpic())) {
			ImageLoaderUtil.loadingImg(mContext, dailyPictureBean.getIndexpic(), mUsercenter14_daily_picture_img, width,
					height);
			showBlurBg(mUsercenter14_daily_picture_bg, dailyPictureBean.getIndexpic());
		}
		mUsercenter14_daily_picture_title0.setText(dailyPictureBean.getTitle());
		mUsercenter14_daily_picture_content0.setText(dailyPictureBean.getContent());
		if (!Util.isEmpty(dailyPictureBean.getIndexpic())) {
			ImageLoaderUtil.loadingImg(mContext, dailyPictureBean.getIndexpic(), mUsercenter14_daily_picture_img0, width,
					height);
		}
	}

	private void setListeners() {
		mUsercenter14_daily_picture_close.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View view) {
				goBack();
			}
		});

		mUsercenter14_daily_picture_share.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View view) {
				showSharePage();
			}
		});

	}

	@Override
	public void goBack() {
		finish();
		overridePendingTransition(R.anim.slide_null, R.anim.slide_out_bottom);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so the custom exit animation is always used.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Runs on the UI thread in one pass, so the progress dialog is shown and dismissed within this
	 * call.
	 */
	private void showSharePage() {


		if (dialog == null) {
			dialog = new MyProgressDialog(mContext, R.style.CommunityDialogStyle, false);
			dialog.setCancelable(true);
		}
		dialog.show();
		// The storage directory is created first so savePic can write into it.
		File file = new File(StorageUtils.getPath(mContext));
		if (!file.exists()) {
			file.mkdirs();
		}
		// A millisecond timestamp names the file, so each share gets its own PNG.
		picturePath = StorageUtils.getPath(mContext) + System.currentTimeMillis() + ".png";
		Bitmap bitmap = createShareBitmap();
		ScreenShotUtil.savePic(bitmap, picturePath);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (!Util.isEmpty(picturePath)) {
			Bundle bundle = new Bundle();
			bundle.putString("pic_path", picturePath);
			// The saved file path and a "1" flag are passed as strings in the bundle given to the
			// share activity.
			bundle.putString("wx_share_is_bitmap", "1");
			Go2Util.goShareActivity(mContext, sign, bundle, null);
		}
	}

	/**
	 * Loads the cover and blurs it with FastBlurUtil on a cached pool thread, then posts
	 * setImageBitmap back to the UI thread because views may only be touched there. On a load
	 * failure the background stays unchanged.
	 */
	public void showBlurBg(final ImageView view, String cover) {
		ImageLoaderUtil.loadingImg(mContext, cover, new CoreImageLoaderUtil.LoadingImageListener() {
			@Override
			public <T> void onResourceReady(T t) {
				final Bitmap bitmap = (Bitmap) t;
				ThreadPoolUtil.executeCachedThread(new Runnable() {
					@Override
					public void run() {
						final Bitmap blurBitmap = FastBlurUtil.toBlur(bitmap, 4);
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								view.setImageBitmap(blurBitmap);
							}
						});
					}
				});
			}

			@Override
			public void onLoadFailed() {

			}
		});
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		// This page has no action bar; the close button replaces it.
		actionBar.setVisibility(View.GONE);
	}

	/**
	 * x1 and y1 hold the touch-down point and x2 and y2 the release point; the gesture check
	 * compares them.
	 */
	int x1 = 0;
	int y1 = 0;
	int x2 = 0;
	int y2 = 0;

	// Dragging down moves the content; a mostly vertical downward swipe closes the page
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			x1 = (int) ev.getX();
			y1 = (int) ev.getY();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// The offset is measured from the down point. Only downward drags move the content; an
			// upward move leaves the last offset in place until release.
			float offsetY = ev.getY() - y1;
			if (offsetY > 0) {
				mContentView.setTranslationY(offsetY);
			}
			break;
		}
		case MotionEvent.ACTION_UP: {

			x2 = (int) ev.getX();

			y2 = (int) ev.getY();

			// The swipe must travel more than Variable.LEFT_RIGHT_DISTANCE vertically and stay
			// within 15 degrees of vertical (tan ≈ 0.268). Down (100,200) to up (140,600):
			// absx/absy = 40/400 = 0.1, and y2 > y1, so the page closes if 400 exceeds the
			// distance. Ending at (250,600) gives 0.375, so the content snaps back.
			int absy = Math.abs(y1 - y2);
			int absx = Math.abs(x1 - x2);
			double angle = Math.toRadians(15);
			if (absy > Variable.LEFT_RIGHT_DISTANCE) {
				if (((double) absx / absy) < Math.tan(angle)) {
					if (y2 > y1) {
						goBack();
					} else {
						mContentView.setTranslationY(0);
					}
				} else {
					mContentView.setTranslationY(0);
				}
			} else {
				mContentView.setTranslationY(0);
			}

			break;
		}

		}

		// Every event is still passed to super so child views get their clicks. Exceptions and
		// OutOfMemoryError from dispatch are swallowed and false is returned.
		boolean result = false;
		try {
			result = super.dispatchTouchEvent(ev);
		} catch (Exception e) {

		} catch (OutOfMemoryError error) {

		}
		return result;
	}

	/**
	 * The empty overrides replace the base class behaviour for these hooks, so only the vertical
	 * gesture above acts on this page.
	 */
	@Override
	protected void left2Right() {
	}

	@Override
	protected void right2Left() {
	}

	/**
	 * Captures the share copy at its current laid-out size and renders the QR drawable into a
	 * strip as wide as the screen and 90dp tall. Both are stacked on a white canvas as wide as the
	 * capture; a wider strip is clipped. A 918x1200 capture plus a 270px strip gives 918x1470.
	 */
	private Bitmap createShareBitmap() {
		Bitmap bit1 = loadBitmapFromView(mUsercenter14_daily_picture_share_view0,
				mUsercenter14_daily_picture_share_view0.getWidth(), mUsercenter14_daily_picture_share_view0.getHeight());
		ImageView imageView = new ImageView(mContext);
		imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.usercenter14_share_qr));
		imageView.setScaleType(ImageView.ScaleType.FIT_START);
		Bitmap bit2 = loadBitmapFromView(imageView, Variable.WIDTH, Util.dip2px(90f));
		int width = bit1.getWidth();
		int height = bit1.getHeight() + bit2.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(0xffffffff);
		canvas.drawBitmap(bit1, 0, 0, null);
		canvas.drawBitmap(bit2, 0, bit1.getHeight(), null);
		return bitmap;
	}

	private Bitmap loadBitmapFromView(View v, int w, int h) {
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawColor(0xFFFFFFFF);
		/** 如果不设置canvas画布为白色，则生成透明 */
		v.layout(0, 0, w, h);
		v.draw(c);
		return bmp;
	}

}
