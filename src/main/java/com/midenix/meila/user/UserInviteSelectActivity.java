/*
 * Shows the followed-users list of a given user so one of them can be sent to the server as the
 * inviter. onCreate leaves through back() when no user was passed. Otherwise it builds a Handler
 * whose callback starts a SetInviteTask on message 47, creates the InviteTaskController that keeps
 * one invite request in flight at a time, and registers a broadcast receiver. Pages come from
 * ServerApi.getUserAttensList, with a cursor taken from the end_time of the last loaded user. A
 * successful invite sets RESULT_OK and finishes, which the caller of jumpToUserInvite receives.
 */
package com.midenix.meila.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.MeilaApplication;
import com.midenix.meila.R;
import com.midenix.meila.adapter.UserSkinListAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.BlankRelativeLayout;

import java.util.List;

public class UserInviteSelectActivity extends UserFriendListBaseActivity {
	/**
	 * Read by SetInviteTask on the background thread, so it must hold a user before message 47 is
	 * handled; a null here throws inside doInBackground and ends in its catch.
	 */
	User selectedInviter ;

	BroadcastReceiver userStatusReceiver = new InviteSelectReceiver(this);
	Handler inviteHandler;
	boolean needReload;
	private InviteTaskController inviteTaskController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (user == null)
			back();
		else {
			// The right header button is shown only when the listed user is the local user.
			if (user.isLocalUser())
				showRightBtn();
			else
				hideRightBtn();

			initInviteHelpers();

			registerReceiver(userStatusReceiver,
					new IntentFilter("UserFriendActivity.ACTION_SWICH_COLLECT_SHOW_TO_ATTEN"));
		}
	}

	private void initInviteHelpers() {
		inviteHandler = new Handler(new InviteMessageCallback());
        inviteTaskController = new InviteTaskController();

		showContentView();
	}

	@Override
	public UserSkinListAdapter.ItemCallback getAttentItemClickListener() {
		return new InviteSelectItemListener(this);
	}

	private void showContentView() {
		headerLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		if(null != inviteTaskController)
		{
			inviteTaskController.cancelAllTask();
			// Set on the branch that registers the receiver; without a user neither happens.
			unregisterReceiver(userStatusReceiver);
		}
		super.onDestroy();
	}

	@Override
	public BlankRelativeLayout getEmptyDataView(BlankRelativeLayout view) {
		view.setBlankImage(R.drawable.empty_photo_lipin);
		view.setBlankText(getEmptyDataTip());
        // Takes a quarter of the screen height left after subtracting the two dimensions, cast
        // down to int: screenHeight 1000 with dimensions totalling 200 gives 800 * 0.25 = 200.
        view.setMarginTopofContent((int) ((MeilaApplication.screenHeight-getResources().getDimension(R.dimen.px_10_w750)-getResources().getDimension(R.dimen.px_88))*0.25));
		return view;
	}

	@Override
	public String getEmptyDataTip() {
		return getString(R.string.null_data_view_tv_string_userfans);
	}

	@Override
	public void onBackPressed() {
		back();
	}

	long getNextCursor(){
		return getLastEndTime(users);
	}

	/**
	 * Returns the end_time of the last user in the list, or the first-page cursor 0 when the list
	 * is null or empty; for end_times 100 then 80 the next request starts at 80.
	 */
	long getLastEndTime(List<User> myUsers){
		long start_time = getFirstCursor();
		if(null != myUsers && myUsers.size() > 0)
			start_time = myUsers.get(myUsers.size()-1).end_time;
		return start_time;
	}

	long getFirstCursor(){
		return 0;
	}

	@Override
	public ServerResult doGetFirstPageUserList() {
		return ServerApi.getUserAttensList(user.slug, getFirstCursor(), pageLimit);
	}

	@Override
	public ServerResult doGetMoreUserList() {
		return ServerApi.getUserAttensList(user.slug, getNextCursor(), pageLimit);
	}

	@Override
	public String getTitleString() {
		return getResources().getString(R.string.guanzhu);
	}

	@Override
	public int getNoUserResId() {
		return R.string.no_follow;
	}

	@Override
	public void onGetUserListComplete() {
	}
	/**
	 * The extras give list type 3 and the local user, which pass onCreate's user check; the result
	 * code returns to the caller's onActivityResult.
	 */
	public static void jumpToUserInvite(Activity activity,int RequestCode) {
        activity.startActivityForResult(new Intent(activity, UserInviteSelectActivity.class).putExtra("user list type", 3).putExtra("user", User.getLocalUser()), RequestCode);
	}

	class SetInviteTask extends AsyncTask<Void, Void, ServerResult> {

		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			showProgressDlg("设置中...", true);
		}

		@Override
		protected ServerResult doInBackground(Void... params) {
			ServerResult ret;
			// Any exception, including a failed request, becomes an empty ServerResult, so
			// onPostExecute still runs and clears the running flag.
			try {
				ret = ServerApi.setInviteUser(selectedInviter.slug);
			}
			catch (Exception e) {
				ret = new ServerResult();
			}
			return ret;
		}

		protected void onPostExecute(ServerResult ret) {
			onInviteResult(ret);
		}

		protected void onInviteResult(ServerResult ret) {
			showInviteResult(ret);

			// Clearing the flag after the result lets a later message 47 start a new request.
			inviteTaskController.setInviteRunning(false);
			super.onPostExecute(ret);
		}

		protected void onCancelled() {
			inviteTaskController.setInviteRunning(false);
			super.onCancelled();
		}

		private void showInviteResult(ServerResult result) {
			dismissProgressDlg();

			// Only ret == 0 counts as success; otherwise the server message is shown, or the
			// time-out text when there is none.
			if (result != null && result.ret == 0) {
				ToastUtil.displayToast(currentActivity, "设置成功");

				setResult(RESULT_OK);
				finish();
			}
			else if (result != null && !TextUtils.isEmpty(result.msg))
				ToastUtil.displayToastCenter(currentActivity, result.msg);
			else {
				ToastUtil.displayToastCenter(currentActivity, R.string.connect_time_out);
			}
		}
	}

	private class InviteTaskController {
		private SetInviteTask inviteTask;
		private boolean inviteRunning = false;

		public InviteTaskController() {
		}

		public void cancelAllTask() {
			cancelSetInviteTask();
		}

		public void setInviteRunning(boolean inviteRunning) {
			this.inviteRunning = inviteRunning;
		}

		public void setInviteTask() {
			// The flag blocks a second request while one runs; it is cleared again in
			// onPostExecute or onCancelled.
			if (!inviteRunning) {
				inviteRunning = true;
				inviteTask = new SetInviteTask();
				inviteTask.execute();
			}
		}

		// ///// 设置邀请

		public void cancelSetInviteTask() {
			if (inviteRunning || inviteTask != null) {
				inviteRunning = false;

				if (inviteTask != null) {
					// A finished task is left in place, so inviteTask stays non-null and a later
					// cancel only resets the flag.
					if (inviteTask.getStatus() != AsyncTask.Status.FINISHED) {
						inviteTask.cancel(true);
						inviteTask = null;
					}
				}
			}
		}
	}

	class InviteMessageCallback implements Handler.Callback {
		// //////start invite //////
		private void startInviteTask() {
			if (inviteTaskController != null)
				inviteTaskController.setInviteTask();

		}

		public boolean handleMessage(Message message) {
			switch (message.what) {
			case 47:
				startInviteTask();
				break;
			}

			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	}
}
