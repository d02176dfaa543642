/*
 * Fetches the signed-in user's home page, since a null slug is passed. On success it stores the
 * result, replaces and saves the page's user, stamps the refresh time, redraws the views and
 * broadcasts the info.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserHomepageInfo;

/**
 * Loads the signed-in user's home page and shows its user on the "me" page.
 */
class LoadUserInfoTask extends AsyncTask<Void, Integer, ServerResult> {
	final MeActivity activity;

	LoadUserInfoTask(MeActivity activity) {
		this.activity = activity;
		activity.taskManager.add(this);
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return ServerApi.getUserHomePageinfo(null);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		// The spinner stops before the result is checked, so it also ends when the load fails.
		activity.refreshListView.onRefreshComplete();
		if (result != null && result.ret == 0 && result.obj != null) {
			activity.homepageInfo = (UserHomepageInfo) result.obj;
			// A result without a user keeps the old user but still updates the time, the views and
			// the broadcast.
			if (activity.homepageInfo.user != null) {
				activity.user = activity.homepageInfo.user;
				activity.user.save();
			}
			activity.lastRefreshTime = System.currentTimeMillis();
			activity.updateViews();
			activity.broadcastHomePageInfo();
		}
	}
}
