/*
 * Runs one follow or unfollow call off the main thread, chosen by the follow flag, behind a
 * progress dialog. The dialog shown in onPreExecute is dismissed in onPostExecute before the
 * result goes to the page's shared result handler.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * Follows or stops following the shown user and shows the status that results.
 */
class FollowUserTask extends AsyncTask<Void, Integer, ServerResult> {
	final UserOtherInfoShowActivity activity;
	final boolean follow;

	FollowUserTask(UserOtherInfoShowActivity activity, boolean follow) {
		this.activity = activity;
		this.follow = follow;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDlg();
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		// Both calls act on the page's userSlug.
		return follow ? ServerApi.addFollow(activity.userSlug) : ServerApi.delFollow(activity.userSlug);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		activity.dismissProgressDlg();
		UserOtherInfoShowActivity.handleSnsResult(activity, result);
	}
}
