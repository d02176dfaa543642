/*
 * AsyncTask that posts the activity's selectedSlugs to the batch-follow endpoint. The loading
 * dialog appears before the request; afterwards a result toast is shown, the list's refresh,
 * auto-load and footer states are reset and the dialog is dismissed.
 */
package com.midenix.meila.home;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * 提交推荐用户的关注状态。
 */
class RecommendBatchFollowTask extends AsyncTask<Void, Void, ServerResult> {
	final HomePopRecomendActivity activity;

	RecommendBatchFollowTask(HomePopRecomendActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return batchFollow(params);
	}

	@Override
	protected void onPostExecute(ServerResult serverResult) {
		handleFollowResult(serverResult);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showLodingDialog();
	}

	protected ServerResult batchFollow(Void... params) {
		// Runs on the worker thread and serializes selectedSlugs with fastjson as it stands then,
		// e.g. ["a","b"].
		return ServerApi.batchAddFollow(JSON.toJSONString(activity.selectedSlugs));
	}

	protected void handleFollowResult(ServerResult result) {
		super.onPostExecute(result);
		applyFollowResult(result);
		// These resets run whether the follow succeeded or failed.
		activity.isLoadingTags = false;
		activity.autoLoadListView.onRefreshComplete();
		activity.autoLoadListView.onAutoLoadComplete(false);
		activity.autoLoadListView.setFooterVisible(false);
		activity.disLodingDialog();
	}

	private void applyFollowResult(ServerResult result) {
		// Only ret 0 counts as success and closes the screen; a null result or any other code
		// shows the timeout toast and stays.
		if (result != null && result.ret == 0) {
			ToastUtil.displayToast(activity.currentActivity, R.string.toast_followed_success_hint);
			activity.back();
		} else {
			ToastUtil.displayToast(activity.currentActivity, R.string.connect_time_out);
		}
	}
}
