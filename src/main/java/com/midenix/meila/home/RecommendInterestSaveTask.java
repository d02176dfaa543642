/*
 * AsyncTask that sends userInterests to the server behind a loading dialog. On success it either
 * saves the interest string to the local user, broadcasts "user info changed" and calls
 * submitInterests, or closes the screen. Afterwards the list states reset, isLoadingInterests
 * clears and the dialog is dismissed.
 */
package com.midenix.meila.home;

import android.content.Intent;
import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.util.ToastUtil;

/**
 * 保存推荐兴趣列表任务。
 */
class RecommendInterestSaveTask extends AsyncTask<Void, Void, ServerResult> {
	final HomePopRecomendActivity activity;

	RecommendInterestSaveTask(HomePopRecomendActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return saveInterests(params);
	}

	@Override
	protected void onPostExecute(ServerResult serverResult) {
		handleSaveResult(serverResult);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLodingDialog();
	}

	protected ServerResult saveInterests(Void... params) {
		return ServerApi.setInterestTask(activity.userInterests);
	}

	protected void handleSaveResult(ServerResult result) {
		super.onPostExecute(result);
		applySaveResult(result);
		activity.autoLoadListView.onRefreshComplete();
		activity.autoLoadListView.onAutoLoadComplete(false);
		activity.autoLoadListView.setFooterVisible(false);
		activity.isLoadingInterests = false;
		activity.disLodingDialog();
	}

	private void applySaveResult(ServerResult result) {
		if (result != null && result.ret == 0) {
			// isSubmitting is set by the title bar's first right button before it calls
			// loadInterests.
			if (activity.isSubmitting) {
				User user = User.getLocalUser();
				user.interest = activity.getSubString();
				user.save();
				// The action is the literal string "user info changed"; receivers must register
				// that same action.
				Intent intent = new Intent("user info changed");
				activity.sendBroadcast(intent);
				activity.submitInterests();
			} else {
				activity.back();
			}
			// Only the two interest open types get the success toast, on either branch above.
			if (activity.openType == HomePopRecomendActivity.INTERESTS_EDGER_OPEN_TYPE
					|| activity.openType == HomePopRecomendActivity.INTERESTS_GETTER_OPEN_TYPE) {
				ToastUtil.displayToast(activity.currentActivity, R.string.toast_choose_success_hint);
			}
		} else {
			// A null result or any non-zero ret shows only the timeout toast, and the screen stays
			// open.
			ToastUtil.displayToast(activity.currentActivity, R.string.connect_time_out);
		}
	}
}
