/*
 * Runs the home-page user tab shown when the device has no login: settings, avatar, login,
 * check-in, about, more-apps and the fortune entry all share one click listener. Message 0 on
 * handler starts StatusTask through StatusTaskHolder, whose loading flag keeps a single request
 * running at a time. StatusTask applies cached status before the background request and server
 * status after it, and both go through setStatusView. Once server status has arrived, hasStatus
 * switches updateCheckinButton from local strings to the server tip text and images. Check-in
 * state is cached on the device so the next launch can show it before the server responds.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ImgItem;
import com.midenix.meila.bean.NoLoginStatus;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.image.BitmapManager;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.user.more.AboutActivity;
import com.midenix.meila.user.more.MoreAppActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.LogWriter;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.util.ViewUtils;
import com.midenix.meila.webView.WebViewActivity;

/**
 * 首页美啦登录页面
 * 
 */
public class UserNotLoginActivity extends BaseActivityGroup {
	private ImageView settingIcon,// "设置图标"
			avatarIcon;// "头像图标"
	TextView loginText;// "登录"

	private LinearLayout checkinLayout;// "签到部分布局"
	private TextView checkinText;// "签到文字"
	private TextView checkinInfoText;// "签到提示文字"
	private LinearLayout aboutLayout;// "关于布局"
	private LinearLayout moreAppLayout;// "更多应用"
	private ImageView meiniuIcon;// "美牛"

	// "卜算命运部分布局"
	private LinearLayout fortuneLayout;
	/**
	 * Shown and sized only when the server status carries an img2 URL.
	 */
	private ImageView fortuneIcon;// "卜算命运icon"

	/**
	 * Null until a successful status result arrives, cached or from the server.
	 */
	NoLoginStatus noLoginStatus;// 登录状态
	public String drawImgUrl;

	private Handler handler;
	private BitmapManager imageLoader;

	private StatusTaskHolder statusTaskHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogWriter.writeLog("log_login step2");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_not_login);

		statusTaskHolder = new StatusTaskHolder();
		handler = new Handler(new StatusMessageHandler());
		imageLoader = new BitmapManager(this);

		// Messages run after onCreate returns, so the views exist by then; the second message sent
		// by showCachedStatus is dropped if this request is still loading.
		handler.sendEmptyMessage(0);

		initViews();
		if (User.hasLogin()) {
			showHasLogined();
		} else {
			showCachedStatus();
		}
	}

	private void showCachedStatus() {
		initViewWithCacheData();
		handler.sendEmptyMessage(0);
	}

	private void initViews() {
		settingIcon = (ImageView) findViewById(R.id.iv_setting);// "设置图标"
		avatarIcon = (ImageView) findViewById(R.id.iv_avtar);// "头像图标"
		loginText = (TextView) findViewById(R.id.tv_login);// "登录"
		
		settingIcon.setOnClickListener(clickListener);
		avatarIcon.setOnClickListener(clickListener);
		loginText.setOnClickListener(clickListener);

		// 签到
		checkinLayout = (LinearLayout) findViewById(R.id.ll_user_qiandao);// "签到布局"
		checkinText = (TextView) findViewById(R.id.tv_qiandao);// "签到"提示文字
		checkinInfoText = (TextView) findViewById(R.id.tv_qiandaoinfo);// "签到文字"提示文字
		
		checkinLayout.setOnClickListener(clickListener);
		checkinText.setOnClickListener(clickListener);
		checkinInfoText.setOnClickListener(clickListener);

        //关于布局
		aboutLayout = (LinearLayout) findViewById(R.id.ll_more_about);
		aboutLayout.setOnClickListener(clickListener);
		
		// 更多应用
		moreAppLayout = (LinearLayout) findViewById(R.id.ll_more_app);
		meiniuIcon = (ImageView) findViewById(R.id.iv_meiniu_need);
		
		moreAppLayout.setOnClickListener(clickListener);
		// Either of the two ToastUtil checks hides the more-apps entry.
		if (ToastUtil.isNoMoreAppBtn()) {
			moreAppLayout.setVisibility(View.GONE);
		}

		// 卜算命运
		fortuneLayout = (LinearLayout) findViewById(R.id.ll_seekfortune);
		fortuneIcon = (ImageView) findViewById(R.id.iv_seekfortune);
		
		fortuneLayout.setOnClickListener(clickListener);

		if (ToastUtil.shouldHideMoreApp()) {
			moreAppLayout.setVisibility(View.GONE);
		}
	}

	public void initViewWithCacheData() {
		checkinLayout.setVisibility(View.VISIBLE);
		// A cached value of 0 or 1 sets the check-in text; any other value leaves the text as it
		// is.
		if (User.getDeviceCheckinStatus() == 0) {
			updateCheckinButton(false);
		} else if (User.getDeviceCheckinStatus() == 1) {
			updateCheckinButton(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the status request before the base teardown, so a pending result is not applied
		// to the closing screen.
		if (statusTaskHolder != null) {
			statusTaskHolder.cancelAllTask();
		}
		super.onDestroy();

	}
 

	@Override
	public void onResume() {
		// A valid user closes this screen; otherwise the status is requested again each time the
		// screen resumes.
		if (User.isUserValid()) {// 发现用户登录了，销毁此页面
			back();
		} else {
			handler.sendEmptyMessage(0);
		}
		super.onResume();
	}

	View.OnClickListener clickListener = new NotLoginClickListener(this);  

	public void jumpToWebView() {
		startActivity(WebViewActivity.getStartActIntent(currentActivity, AppConfig.getDeviceCheckinUrl(), "签到成功"));
	}
 

	void openMoreApp() {
		// The cast requires this screen to be hosted inside MainActivity; the parent starts the
		// new screen and runs the slide animation.
		MainActivity parent = ((MainActivity) getParent());
		Intent intent = new Intent(parent, MoreAppActivity.class);
		parent.startActivity(intent);
		parent.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/**
	 * 跳转设置页面
	 */
	void openSettings() {

		if (getParent() != null) {
		}
		UserInfoSettingActivity.startActivity(this, null, 3);
	}

	/**
	 * 跳转关于页面
	 */
	void openAbout() {
		MainActivity parent = ((MainActivity) getParent());
		Intent intent = new Intent(parent, AboutActivity.class);
		parent.startActivity(intent);
		parent.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/**
	 * 跳转打分页面
	 */
	public static void jumpToDafen(Activity activity) {
		// With no app able to handle the market link, startActivity throws and the catch shows a
		// toast instead.
		try {
			String marketUrl = "market://details?id=com.midenix.meila";
			Uri uri = Uri.parse(marketUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} catch (Exception e) {
			ToastUtil.displayToastCenter(activity, "可能你没有安装任何应用市场程序，不过多谢啦~~");
		}
	}

	/**
	 * 点击签到按钮
	 */
	void startCheckin() {
		// Shows a progress dialog before DeviceCheckinTask runs.
		showProgressDlg();
		DeviceCheckinTask deviceCheckinTask = new DeviceCheckinTask(this);
		deviceCheckinTask.execute();
	}

	/**
	 * 更新签到按钮
	 * 
	 */
	void updateCheckinButton(boolean isChecked) {
		// Before server status arrives only the local done or not-done string is shown; afterwards
		// the server tip is used, and nothing changes when my_unlogin_data is null.
		if (hasStatus) {
			if (noLoginStatus.my_unlogin_data == null) {
				return;
			}
			if (checkinInfoText != null
					&& !TextUtils.isEmpty(noLoginStatus.check_tip)) {
				checkinInfoText.setSelected(isChecked);
				checkinInfoText.setText(noLoginStatus.check_tip);
			}
			loadCheckinImages();
		} else {
			checkinInfoText.setSelected(isChecked);
			checkinInfoText.setText(isChecked ? R.string.qiandao_today_done
					: R.string.qiandao_info);
		}
	}

	private boolean hasStatus = false;

	private void loadCheckinImages() {
		// Kept in the public field drawImgUrl so other code can open it later.
		drawImgUrl = noLoginStatus.my_unlogin_data.drawimg_url;

		if (noLoginStatus.my_unlogin_data.mylogindrawimg != null
				&& (!TextUtils
						.isEmpty(noLoginStatus.my_unlogin_data.mylogindrawimg.img2))) {
			fortuneLayout.setVisibility(View.VISIBLE);
			ImgItem imgItem = noLoginStatus.my_unlogin_data.mylogindrawimg;
			// The image is scaled to the screen width minus the px_36 dimension, with the server's
			// img2 width and height passed to ViewUtils.setWH.
			int targetWidth = MeilaApplication.screenWidth
					- currentActivity.getResources().getDimensionPixelSize(
							R.dimen.px_36);
			int width = imgItem.img2_width;
			int height = imgItem.img2_height;

			ViewUtils.setWH(fortuneIcon, width, height, targetWidth);

			imageLoader.loadBitmap(fortuneIcon, imgItem.img2, eventListener,
					null);
		}

		if (noLoginStatus.my_unlogin_data.mygirlnecessary != null
				&& (!TextUtils
						.isEmpty(noLoginStatus.my_unlogin_data.mygirlnecessary.icon.img4))) {
			meiniuIcon.setVisibility(View.VISIBLE);
			imageLoader.loadBitmap(meiniuIcon,
					noLoginStatus.my_unlogin_data.mygirlnecessary.icon.img4,
					eventListener, null);
		}
	}

	public void setStatusView() {
		if (noLoginStatus != null) {
			if (noLoginStatus.has_logined) {// 已经登录
				User.saveDivceLogin();
				showHasLogined();
			} else {

				if (noLoginStatus.is_checked) {
					updateCheckinButton(true);
					// Stores 1 or 0 so initViewWithCacheData can show the same state on the next
					// launch before a response arrives.
					User.saveDeviceCheckinStatus(1);
				} else {
					updateCheckinButton(false);
					User.saveDeviceCheckinStatus(0);
				}
			}
		} else {
			// With no status the button shows as not checked in.
			updateCheckinButton(false);
		}
	}

	public void showHasLogined() {
		checkinLayout.setVisibility(View.GONE);
		// Images load only when server status has arrived and carries my_unlogin_data; otherwise
		// only the check-in row is hidden.
		if(hasStatus && noLoginStatus.my_unlogin_data != null){
			loadCheckinImages();
		}
	}

	class StatusMessageHandler implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				requestStatus();
				break;
			default:
				break;
			}
			return false;
		}

		private void requestStatus() {
			if (statusTaskHolder != null)
				statusTaskHolder.getInfoTask();
		}

	}

	/**
	 * 获取信息任务控制
	 * 
	 */
	private class StatusTaskHolder {
		/**
		 * One request at a time: getInfoTask does nothing while loading is true, and
		 * onStatusFetched clears the flag.
		 */
		private StatusTask statusTask;
		private boolean loading = false;

		public StatusTaskHolder() {

		}

		public void cancelAllTask() {
			cancelGetInfoTaskk();
		}

		private void setLoading(boolean flag) {
			loading = flag;
		}

		public void getInfoTask() {
			if (!loading) {
				loading = true;
				statusTask = new StatusTask();
				statusTask.execute();
			}
		}

		public void cancelGetInfoTaskk() {
			// Clears the flag even for a finished task, but cancels and drops the reference only
			// when the task has not finished.
			if (loading || statusTask != null) {
				loading = false;
				if (statusTask != null
						&& statusTask.getStatus() != AsyncTask.Status.FINISHED) {
					statusTask.cancel(true);
					statusTask = null;
				}
			}
		}

	}

	class StatusTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected void onPreExecute() {
			try {
				// 先启动获取缓存数据
				ServerResult result = ServerApi.getStatusNoLogin(true);
				// Runs on the UI thread before the background work; a failed or empty cached
				// result is skipped with no toast, and any exception is only logged.
				if (result != null && result.ret == 0 && result.obj != null) {
					applyStatus(result);
				}
			} catch (Exception e) {
				LogUtil.e("UserNotLoginActivity", e.getMessage());
			}
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult result;
			try {
				// false asks for fresh data; an exception becomes a new ServerResult, so
				// onPostExecute still runs and clears the loading flag.
				result = ServerApi.getStatusNoLogin(false);
			} catch (Exception e) {
				result = new ServerResult();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			// Set before the result is applied, so updateCheckinButton already takes the
			// server-status branch for this result.
			hasStatus = true;
			onStatusFetched(result);
		}

		protected void onStatusFetched(ServerResult result) {
			applyStatus(result);
			statusTaskHolder.setLoading(false);
			super.onPostExecute(result);
		}

		private void applyStatus(ServerResult result) {
			// A success sets noLoginStatus and refreshes the view; a failure shows the server
			// message, or the share_failed string when that message is empty.
			if (result != null && result.ret == 0 && result.obj != null) {
				noLoginStatus = (NoLoginStatus) result.obj;
				setStatusView();
			} else if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(currentActivity, result.msg);
			} else {
				ToastUtil.displayToastCenter(currentActivity,
						R.string.share_failed);
			}
		}
	}
}
