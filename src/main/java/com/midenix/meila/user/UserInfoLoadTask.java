package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserHomepageInfo;

/**
 * Loads the home page of the user slug given (of the signed-in user when none is), shows its user
 * and then loads the user's topics.
 */
class UserInfoLoadTask extends AsyncTask<String, Integer, ServerResult> {
	final UserOtherInfoShowActivity activity;

	UserInfoLoadTask(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ServerResult doInBackground(String... slugs) {
		return ServerApi.getUserHomePageinfo(slugs.length > 0 ? slugs[0] : null);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		if (result != null && result.ret == 0 && result.obj != null) {
			activity.homepageInfo = (UserHomepageInfo) result.obj;
			// A result without a user keeps the user already shown.
			if (activity.homepageInfo.user != null) {
				activity.showUser = activity.homepageInfo.user;
				activity.refreshUserInfo();
			}
			activity.broadcastHomePageInfo();
		}
		// The spinner stops and the topics are shown whether or not the user load worked.
		activity.contentList.onRefreshComplete();
		UserOtherInfoShowActivity.showHuatiList(activity);
	}
}
