/*
 * Owns the single topic-list task for another user's profile page. getVtalksTask starts a
 * VtalksTask only when none is running, so repeated calls never stack requests. cancelAllTask
 * stops the task and forgets it.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * Runs the user page's topic loads, one at a time, and cancels them when the page closes.
 */
class UserTaskManager {
	final UserOtherInfoShowActivity activity;
	VtalksTask vtalksTask;

	UserTaskManager(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loads the page of the user's topics after those held; dropped while one is loading.
	 */
	void getVtalksTask() {
		if (vtalksTask == null || vtalksTask.getStatus() == AsyncTask.Status.FINISHED) {
			vtalksTask = new VtalksTask();
			vtalksTask.execute();
		}
	}

	void cancelAllTask() {
		if (vtalksTask != null && vtalksTask.getStatus() != AsyncTask.Status.FINISHED) {
			// cancel(true) may interrupt the background thread. A cancelled AsyncTask calls
			// onCancelled instead of onPostExecute, so the list is not touched afterwards.
			vtalksTask.cancel(true);
		}
		vtalksTask = null;
	}

	class VtalksTask extends AsyncTask<Void, Integer, ServerResult> {
		@Override
		protected ServerResult doInBackground(Void... params) {
			// getTabCount serves as the offset: it is the number of topics already held.
			return ServerApi.getUserTopicList(activity.userSlug, activity.getTabCount(), activity.pageLimit);
		}

		@Override
		protected void onPostExecute(ServerResult result) {
			UserOtherInfoShowActivity.handleHuatiResult(activity, result);
			// The count held is the offset of the next page.
			activity.setTabCount(activity.huatiList.size());
			activity.contentList.onRefreshComplete();
			activity.contentList.onAutoLoadComplete(activity.itemCount >= activity.pageLimit);
		}
	}
}
