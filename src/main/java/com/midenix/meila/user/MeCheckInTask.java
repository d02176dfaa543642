package com.midenix.meila.user;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Checks the signed-in user in for today from the "me" page and shows the button as checked in.
 */
class MeCheckInTask extends AsyncTask<Void, Integer, ServerResult> {
	final MeActivity activity;

	MeCheckInTask(MeActivity activity) {
		this.activity = activity;
		// Registered so the page can cancel it when it closes.
		activity.taskManager.add(this);
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return ServerApi.qiandao(null);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		// Dismissed before the result is read, so the dialog closes on failure too.
		activity.dismissProgressDlg();
		if (result != null && result.ret == 0) {
			// The local flag is set only when the user carries a check_in object. The button is
			// updated either way.
			if (activity.user != null && activity.user.check_in != null) {
				activity.user.check_in.is_checked = true;
			}
			activity.updateCheckInButton(true);
			// The score and coins change with a check-in.
			activity.loadUserInfo();
		} else if (result != null && !TextUtils.isEmpty(result.msg)) {
			ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
		} else {
			// No result at all, or one without a message, is shown as a time-out.
			ToastUtil.displayToastCenter(activity.currentActivity, R.string.connect_time_out);
		}
	}
}
