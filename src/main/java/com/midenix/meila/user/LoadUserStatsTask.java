package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserInfoNums;

/**
 * Loads the counts of what the signed-in user has not read yet and shows them on the "me" page.
 */
class LoadUserStatsTask extends AsyncTask<Void, Integer, ServerResult> {
	final MeActivity activity;

	LoadUserStatsTask(MeActivity activity) {
		this.activity = activity;
		activity.taskManager.add(this);
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return ServerApi.getUserInfoCounter();
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		// Without the app object the counts are not stored, but the views are still redrawn.
		if (result != null && result.ret == 0 && result.obj != null && activity.app != null) {
			activity.app.userInfoNums = (UserInfoNums) result.obj;
		}
		// Runs on failure too, so the views show the counts last held.
		activity.refreshNums();
	}
}
