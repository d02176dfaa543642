/*
 * Fetches one page of the user's feed in the background and merges it into the activity's list on
 * the UI thread. pageIndex works as an item offset, not a page number. After each load it becomes
 * the number of feeds held, so the next task asks for the items after them.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.FeedInHomepage;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

/**
 * Loads the page of the user's feed after the items held (the first page when pageIndex is 0).
 */
class LoadFeedsTask extends AsyncTask<Void, Integer, ServerResult> {
	final MeActivity activity;

	LoadFeedsTask(MeActivity activity) {
		this.activity = activity;
		// The task registers itself with the activity's task manager as soon as it is built,
		// before execute is called.
		activity.taskManager.add(this);
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return ServerApi.getUserFeedList(null, activity.pageIndex, activity.pageLimit);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(ServerResult result) {
		int loaded = 0;
		if (result != null && result.ret == 0 && result.obj != null) {
			List<FeedInHomepage> list = (List<FeedInHomepage>) result.obj;
			// Page 0 replaces the list; later pages append to it.
			if (activity.pageIndex == 0)
				activity.feeds.clear();
			activity.feeds.addAll(list);
			loaded = list.size();
			activity.pageIndex = activity.feeds.size();
			activity.adapter.notifyDataSetChanged();
		}
		activity.refreshListView.onRefreshComplete();
		// A full page, where loaded equals pageLimit, means more may follow. A short page, or a
		// failed load that counts as zero, stops auto-loading.
		activity.refreshListView.onAutoLoadComplete(loaded >= activity.pageLimit);
	}
}
