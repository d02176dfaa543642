/*
 * Sends a report of type "user" for the activity's userSlug in the background. It shows one toast
 * when the server returns ret 0 and another otherwise.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Reports the shown user and tells whether it went through.
 */
class ReportUserTask extends AsyncTask<Void, Integer, ServerResult> {
	final UserOtherInfoShowActivity activity;

	ReportUserTask(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return ServerApi.jubao("user", activity.userSlug);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		// A null result, as from a failed request, counts as a failure.
		if (result != null && result.ret == 0) {
			ToastUtil.displayToast(activity, "举报成功");
		} else {
			ToastUtil.displayToast(activity, "举报失败");
		}
	}
}
