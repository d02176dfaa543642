/*
 * Runs the login screen, which offers phone-number login through the embedded core view and
 * third-party login through inherited OAuth support. onCreate reads the jump mode, lottery URL and
 * scene from the intent, builds the views and message handler, and queues message 1001, which
 * fetches server constants in the background. A phone login runs as PhoneLoginTask, and a
 * third-party login continues in onAuthOk through OpenLoginThread. LoginTaskHolder's running flags
 * stop duplicate tasks until each task's post-execute step clears them. A successful login ends in
 * onLoginSuccess, which saves the user, broadcasts the login, routes by loginJump and the lottery
 * URL, and closes the screen.
 */
package com.midenix.meila.user;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.userhome.MineDataLoader;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.LuckyDialogActivity;
import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.openplatform.MyOauthActivity;
import com.midenix.meila.openplatform.OpenPlatformHelper;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.util.AlterInfoHandler;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.webView.WebViewActivity;
import com.midenix.meila.widget.TitleActionBar;
import com.midenix.meila.widget.UserLoginCoreView;

/**
 * 用户登录界面
 * 
 */
public class UserLoginActivity extends MyOauthActivity {
	/**
	 * Forwards the chosen platform type to the inherited auth flow, whose outcome comes back
	 * through onAuthOk, onAuthFailed or onAuthCanceled.
	 */
	final void startAuth(String type) {
		auth(type);
	}

	/**
	 * Message code that LoginMessageHandler maps to the server-constants fetch; onCreate posts it
	 * once.
	 */
	private final int emotionMessageWhat = 1001;
	protected boolean checkboxChecked = true;// 协议的勾选状态
	
	private ImageView selIconView;// 协议的勾选状态
	

	/**
	 * Filled by PhoneLoginTask before onLoginSuccess and the alter-info handling read it; message
	 * 1 in LoginMessageHandler needs it already set.
	 */
	User user;
	public String lotteryUrl;// 领奖页url
	/**
	 * 2 may re-select tab 3 of MainActivity after login and 3 opens CheckActivity; any other value
	 * does no jump.
	 */
	int loginJump = 2;

	private TitleActionBar titleActionBar;
 
	UserLoginCoreView loginCoreView;
	
	LoginTaskHolder taskHolder;
	
    private LinearLayout contentLayout, qqLoginLayout;
	MineDataLoader statHelper;
	
	String sence ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login_dialog);
		
		// A missing extra gives 2, the same default the getStartActIntent overloads put in.
		loginJump = getIntent().getIntExtra("login jump", 2);
		lotteryUrl = getIntent().getStringExtra("url for lottry");
		sence = getIntent().getStringExtra("EXTRA_SENCE");
		LogUtil.i(logTag, "sence:" + sence);
		// Must come before the sendEmptyMessage call below, because initViews is where
		// messageHandler is assigned.
		initViews();

		forceAuth = true;
		messageHandler.sendEmptyMessage(emotionMessageWhat);
		statHelper = new MineDataLoader();
		try {
			// A null or empty scene is logged as "", and any exception from the stats call is only
			// logged so it cannot stop the screen from opening.
			if (TextUtils.isEmpty(sence)) {
				StatFunctions.log_show_loginpage_index("");
			} else {
				StatFunctions.log_show_loginpage_index(sence);
			}
		} catch (Exception e) {
			LogUtil.e(logTag, e.getMessage());
		}
	}

	/**
	 * Copies checkboxChecked onto the agreement icon; call it again after each change to the flag.
	 */
	protected void getShareBar() {
		if (checkboxChecked)
			selIconView.setBackgroundResource(R.drawable.checkbox_whitebg_on);
		else
			selIconView.setBackgroundResource(R.drawable.checkbox_whitebg_off);
	}

	public static Intent getStartActIntent(Context context) {
		return getStartActIntent(context, null, 2);
	}

	/**
	 * loginJumpType is stored under the same key onCreate reads, so it decides the routing in
	 * onLoginSuccess.
	 */
	public static Intent getStartActIntent(Context context, String sence, int loginJumpType) {
		Intent intent = new Intent(context, UserLoginActivity.class);
		intent.putExtra("EXTRA_SENCE", sence);
		intent.putExtra("login jump", loginJumpType);
		return intent;
	}

	public static Intent getStartActIntent(Context context, String sence) {
		Intent intent = new Intent(context, UserLoginActivity.class);
		intent.putExtra("EXTRA_SENCE", sence);
		intent.putExtra("login jump", 2);
		return intent;
	}

	private void initViews()
	{
		titleActionBar = (TitleActionBar) findViewById(R.id.actionbar);
		titleActionBar.setShowView(2);
		titleActionBar.setHideView(0, 8);
		titleActionBar.setRightIvFirBackGround(R.drawable.topic_icon_close);
		titleActionBar.setBackGroundColor(currentActivity.getResources().getColor(R.color.white));
		titleActionBar.hideBottomLine();
		titleActionBar.setClickListener(new UserLoginTitleListener(this));
		
		loginCoreView= (UserLoginCoreView) findViewById(R.id.userlogin_core);
		// 登录按钮
		loginCoreView.setBtnOkClickListener(new UserLoginSubmitClickListener(this));		
		
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		// The QQ entry is also looked up below as qqLoginButton; both names point at the same
		// view, so one view holds the click listener and gets the margins from applyPadding.
		qqLoginLayout = (LinearLayout) findViewById(R.id.user_login_qq_ll);// 登录控件的布局
		
		View weixinLoginLayout = findViewById(R.id.user_login_weixin_ll);// "微信登录"布局
		View qqLoginButton = findViewById(R.id.user_login_qq_ll);// "QQ登录"布局
		View sinaLoginButton = findViewById(R.id.user_login_weibo_ll);// "微博登录"布局

		weixinLoginLayout.setOnClickListener(new WeixinLoginClickListener(this));
		qqLoginButton.setOnClickListener(new QzoneLoginClickListener(this));
		sinaLoginButton.setOnClickListener(new SinaLoginClickListener(this));

		// "《用户注册协议》"
		agreementView = (TextView) findViewById(R.id.user_login_infoadd_agreement);
		agreementView.setOnClickListener(new LoginPrivacyPolicyClickListener(this));

		// 选择icon
		selIconView = (ImageView) findViewById(R.id.image_sel_icon);
		selIconView.setOnClickListener(new ProtocolCheckClickListener(this));
		getShareBar();

		// 任务集合
		taskHolder = new LoginTaskHolder();
		
		// Set up after taskHolder because its callback starts tasks through that holder.
		messageHandler = new Handler(new LoginMessageHandler());
		applyPadding();
	}

	Handler messageHandler;
	private TextView agreementView;

	private void applyPadding() {
		// Casting truncates: with a 1080-pixel screen, 1080 * 0.133 = 143.64 gives 143 px of side
		// padding, and 1080 * 0.12 = 129.6 gives a 129 px margin.
		int rightPadding = (int) (MeilaApplication.screenWidth * 0.133);
		int margin = (int) (MeilaApplication.screenWidth * 0.12);
		contentLayout.setPadding(rightPadding, 0, rightPadding, 0);
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) qqLoginLayout
				.getLayoutParams();
		llp.leftMargin = margin;
		llp.rightMargin = margin;
		qqLoginLayout.setLayoutParams(llp);
	}

	class LoginMessageHandler implements Handler.Callback {

		public void getEmotionData() {
			if (taskHolder != null) {
				taskHolder.doGetEmotionDataTask();
			}
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case emotionMessageWhat:
				getEmotionData();
				break;
			// Takes the same success steps as PhoneLoginTask, so the field user must already hold
			// the logged-in user when this message arrives.
			case 1:
				User.saveDivceLogin();
				onLoginSuccess();
				AlterInfoHandler.handle(currentActivity, user.alter_info,
						user.alter_cellphone);
				break;
			default:
				break;
			}
			// Returning false tells Handler the message was not consumed, so Handler.handleMessage
			// still runs after this callback.
			return false;
		}
	}

	/**
	 * Each flag is set when its task starts and cleared only by that task's post-execute code, so
	 * a second request made meanwhile is ignored.
	 */
	class LoginTaskHolder {
		public PhoneLoginTask phoneLoginTask;
		public EmotionDataTask emotionTask;
		private boolean loginRunning;
		private boolean emotionTaskRunning;

		public LoginTaskHolder() {
			this.loginRunning = false;
			this.emotionTaskRunning = false;
		}

		public void setLoginByPhoneTaskRunning(boolean loginRunning) {
			this.loginRunning = loginRunning;
		}

		public void setGetEmotionDataTaskRunning(boolean emotionTaskRunning) {
			this.emotionTaskRunning = emotionTaskRunning;
		}

		/**
		 * Clears the flag even when the task has already finished, but cancels and drops the
		 * reference only for a task that has not finished.
		 */
		public void cancelGetEmotionDataTask() {
			if (emotionTaskRunning && emotionTask != null) {
				emotionTaskRunning = false;
				if (emotionTask.getStatus() != AsyncTask.Status.FINISHED) {
					emotionTask.cancel(true);
					emotionTask = null;
				}
			}
		}

		public void doGetEmotionDataTask() {
			if (!emotionTaskRunning) {
				emotionTaskRunning = true;
				emotionTask = new EmotionDataTask();
				emotionTask.execute();
			}
		}

		public void exeLoginByPhoneTask(String mobile, String code, String userName) {
			if (!loginRunning) {
				loginRunning = true;
				phoneLoginTask = new PhoneLoginTask(mobile, code, userName);
				phoneLoginTask.execute();
			}
		}
	}

	class EmotionDataTask extends AsyncTask<Void, Void, MeilaConst> {

		@Override
		protected MeilaConst doInBackground(Void... params) {
			MeilaConst mc;
			try {
				// Any exception is replaced with an empty MeilaConst, so onPostExecute still runs
				// and clears the running flag.
				mc = ServerApi.getServerConst();
			} catch (Exception e) {
				mc = new MeilaConst();
			}
			return mc;
		}

		@Override
		protected void onPostExecute(MeilaConst result) {
			onServerConstFetched(result);
		}

		protected void onServerConstFetched(MeilaConst result) {
			super.onPostExecute(result);
			taskHolder.setGetEmotionDataTaskRunning(false);
		}
	}

	class PhoneLoginTask extends AsyncTask<Void, Void, ServerResult> {

		private String phone;
		private String code;

		private String userName;

		/**
		 * Shows the progress dialog at construction, so it must be built on the UI thread;
		 * onLoginResult dismisses the dialog.
		 */
		public PhoneLoginTask(String mobile, String code, String userName) {
			this.phone = mobile;
			this.code = code;
			this.userName = userName;
			showProgressDlg("正在登录美啦...");
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			return ServerApi.loginBySms(phone, code, userName);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			onLoginResult(result);
		}

		protected void onLoginResult(ServerResult result) {
			super.onPostExecute(result);
			// The flag and the dialog are cleared before the result is checked, so a failed
			// attempt can be retried; a null result ends with no message.
			taskHolder.setLoginByPhoneTaskRunning(false);
			dismissProgressDlg();
			if (result != null) {
				User obj = (User) result.obj;
				if (obj != null) {
					User.saveOpenType(OpenTypes.cellphone);
					user = obj;
					user.save();
					// 保存登录信息
					User.saveDivceLogin();
					// onLoginSuccess also calls back(), so back() runs twice on this path.
					onLoginSuccess();
					AlterInfoHandler.handle(currentActivity,
							user.alter_info, user.alter_cellphone);
					back();
				} else if (!StringUtils.isEmpty(result.msg)) {
					ToastUtil.displayToast(currentActivity, result.msg);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 授权相关释放
		OpenPlatformHelper.getHelper().onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		OpenPlatformHelper.getHelper().onResume();
	}

	@Override
	public void onAuthOk(String userNickname, String outTMp,
			long expires_in, String authType) {
		super.onAuthOk(userNickname, outTMp, expires_in, authType);
		// The base handling runs first; login with the token then goes on in a background thread,
		// and LoginResultCallback receives the result.
		loginWithToken(authType);
	}

	@Override
	public void onAuthFailed(String msg) {
		super.onAuthFailed(msg);
		ToastUtil.displayToast(currentActivity, msg);
	}

	@Override
	public void onAuthCanceled() {
		super.onAuthCanceled();
		ToastUtil.displayToast(currentActivity, "取消登录");
	}

	private void loginWithToken(String type) {
		showProgressDlg("正在登录美啦...");
		runLoginTask(new LoginResultCallback(this), type);
	}

	private void runLoginTask(LoginCallback callback, String open_types) {
		new OpenLoginThread(this, open_types, callback).start();
	}

	private void onLoginSuccess() {
		user.save();
		sendLoginBroadcast();

		// With loginJump 2, switchTab(3) runs only when tab 3 is already current, which re-selects
		// that tab; if MainActivity.instance is null nothing happens.
		if (loginJump == 2 &&
				MainActivity.instance != null) {
			if (MainActivity.instance.getCurrentTabIdx() == 3) {
				MainActivity.instance.switchTab(3);
			}
		} else if (loginJump == 3) {
			startActivity(CheckActivity.getStartActIntent(currentActivity, null));
		}
		LogUtil.d(logTag, " finish login dialog ");

		// With a lottery URL, a non-empty new_user_award opens the award dialog and an empty one
		// opens the URL in a web view; without a URL neither opens.
		if (!TextUtils.isEmpty(lotteryUrl)) {
			if (!TextUtils.isEmpty(user.new_user_award))
				showLotteryDialog(user.new_user_award);
			else
				currentActivity.startActivity(
						WebViewActivity.getStartActIntent(currentActivity, lotteryUrl, null));
		}
		back();
	}

	private void showLotteryDialog(String lotteryInfo) {
		Intent intent = new Intent(currentActivity, LuckyDialogActivity.class);
		intent.putExtra("pop lottry text", lotteryInfo);
		intent.putExtra("url for lottry", lotteryUrl);
		startActivity(intent);
	}

	/**
	 * onOK and onFailed report the outcome of a login started by runLoginTask.
	 */
	public interface LoginCallback {
		void onFailed(ServerResult result);

		void onOK();
	}
}
