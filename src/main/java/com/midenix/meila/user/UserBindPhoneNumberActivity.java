/*
 * Lets a logged-in user bind a cellphone number with a verification code. onCreate reads the
 * "ISCANCELTEXT" extra and the account's open-platform type, then sets up the title bar, the login
 * input view and its submit listener. A submit runs PhoneBindTask through CellPhoneVerifyHelper,
 * which allows one request at a time. On success the stored user's cellphone is saved, a "user
 * info changed" broadcast is sent and the screen closes. Otherwise a toast shows the server
 * message or a default error. Renren accounts get no title-bar action, and the back key is
 * swallowed for them.
 */
package com.midenix.meila.user;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.TitleActionBar;
import com.midenix.meila.widget.UserLoginCoreView;

public class UserBindPhoneNumberActivity extends BaseActivityGroup {
	private User localUser;
	private TitleActionBar titleBar;
	/**
	 * phoneNumber and verifyCode are read by PhoneBindTask on its worker thread, and phoneNumber
	 * is saved on success.
	 */
	String phoneNumber;
	String verifyCode;
	UserLoginCoreView loginView;
	/**
	 * True by default, which shows a back action; false shows a skip action instead and logs a
	 * statistics event.
	 */
	boolean showCancel;
	CellPhoneVerifyHelper verifyHelper = new CellPhoneVerifyHelper();
	private boolean backEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phonenumber);
		loadLocalUser();
		showCancel = getIntent().getBooleanExtra("ISCANCELTEXT", true);
		String openType = User.getOpenTypeStr();
		// The emptiness check comes first, so a null open type never reaches equals.
		if (StringUtils.isNotEmpty(openType) && openType.equals(OpenTypes.renren.toString())) {
			backEnabled = false;
		}

		initActionBar();

		initLoginView();

		setOkClickListener();

		// A statistics failure is only logged, so it cannot stop the screen from opening.
		try {
			if(!showCancel)
				StatFunctions.log_show_bindcellphone_index();
		} catch (Exception ex) {
			LogUtil.e(tag, ex.getMessage());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true swallows the back key for renren accounts, while every other key passes
		// on.
		if (keyCode == KeyEvent.KEYCODE_BACK && !backEnabled) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static Intent getStartActIntent(Context ctx) {
		return getStartActIntent(ctx, true);
	}

	public static Intent getStartActIntent(Context ctx, boolean showCancel) {
		Intent intent = new Intent(ctx, UserBindPhoneNumberActivity.class);
		intent.putExtra("ISCANCELTEXT", showCancel);
		return intent;
	}

	void loadLocalUser() {
		localUser = User.getLocalUser();
	}

	void initLoginView() {
		loginView = (UserLoginCoreView) findViewById(R.id.userlogin_core);
		loginView.setOkText("提 交");
		// The runnable is posted to run 200 ms later on the main thread.
		new Handler().postDelayed(new ShowSoftInputRunnable(this), 200);
	}

	void setOkClickListener() {
		loginView.setBtnOkClickListener(new BindPhoneSubmitClickListener(this));
	}

	void initActionBar() {
		titleBar = (TitleActionBar) findViewById(R.id.actionbar);
		// With back disabled the title bar keeps its layout state and gets no click listener.
		if (backEnabled) {
			if (!showCancel) {
				titleBar.setHideView(View.VISIBLE, View.GONE);
				titleBar.setShowView(6);
				titleBar.setRightBtnFirText("跳过");
				titleBar.setClickListener(new BindPhoneSkipActionListener(this));
			} else {
				titleBar.setHideView(6, View.GONE);
				titleBar.setShowView(View.VISIBLE);
				titleBar.setClickListener(new BindPhoneBackActionListener(this));
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard on pause so it does not stay open over the next screen.
		if (ToastUtil.isSoftInputShow(currentActivity)) {
			ToastUtil.hideSoftInput(currentActivity);
		}
	}

	class CellPhoneVerifyHelper {
		private boolean running = false;
		private PhoneBindTask bindTask;

		private CellPhoneVerifyHelper() {
		}

		public void cancelAllTask() {
			cancelCellPhoneVerifyTask();
		}

		public void setCellPhoneVerifyRunning(boolean running) {
			this.running = running;
		}

		public void executeCellPhoneVerifyTask() {
			// A submit while a request is still running is ignored.
			if (!running) {
				running = true;
				bindTask = new PhoneBindTask();
				bindTask.execute();
			}
		}

		public void cancelCellPhoneVerifyTask() {
			// Clears the flag even when the task has already finished, so a later submit can start
			// again.
			if (running || bindTask != null) {
				running = false;
				if (bindTask != null && bindTask.getStatus() != AsyncTask.Status.FINISHED) {
					bindTask.cancel(true);
					bindTask = null;
				}
			}
		}
	}

	private class PhoneBindTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			ServerResult result = bindPhone();
			return result;
		}

		@Override
		protected void onPostExecute(Object result1) {
			ServerResult result = (ServerResult) result1;
			onBindResult(result);
		}

		protected ServerResult bindPhone(Void... args) {
			ServerResult result = ServerApi.userAlterPhone(phoneNumber, verifyCode);
			return result;
		}

		protected void onBindResult(ServerResult result) {
			super.onPostExecute(result);

			// Cleared first, so both success and failure let a new attempt run.
			verifyHelper.setCellPhoneVerifyRunning(false);
			// Only ret 0 counts as success, while a null result or any other ret shows an error.
			if (result != null && result.ret == 0) {
				// Reloads the stored user rather than using the localUser field loaded in
				// onCreate.
				User localUser = User.getLocalUser();
				localUser.cellphone = phoneNumber;
				localUser.save();
				Intent intent = new Intent("user info changed");
				sendBroadcast(intent);
				back();
			} else {
				if (result != null && !TextUtils.isEmpty(result.msg)) {
					ToastUtil.displayToastCenter(currentActivity,result.msg);
				} else {
					// Used when there is no result or the server sent no message.
					ToastUtil.displayToastCenter(currentActivity,"你的验证码有误,请核对后提交");
				}
			}
		}

	}

}
