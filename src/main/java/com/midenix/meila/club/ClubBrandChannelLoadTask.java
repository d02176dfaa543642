/*
 * Fetches one page of a club's channels off the main thread, using the activity's slug, page and
 * limit. It then merges the page into the activity's list on the main thread, updates paging state
 * and completes the refresh and auto-load widgets.
 */
package com.midenix.meila.club;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.bean.ClubChannel;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.api.ServerApi;

import java.util.List;

class ClubBrandChannelLoadTask extends AsyncTask<Void, Void, ServerResult> {

	final ClubBrandChannelListActivity activity;

	ClubBrandChannelLoadTask(ClubBrandChannelListActivity ctx) {
		activity = ctx;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return loadChannelList(params);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		showChannelListResult(result);
	}

	protected ServerResult loadChannelList(Void... params) {
		return ServerApi.getClubChannelList(activity.clubSlug, activity.page, activity.pageLimit);
	}

	@SuppressWarnings("unchecked")
	protected void showChannelListResult(ServerResult result) {
		super.onPostExecute(result);

		// Page holds an item offset, not a page number. Zero or less means a fresh load that
		// replaces the list.
		boolean isFirstPage = (activity.page <= 0);
		if (result != null && result.ret == 0 && result.obj != null) {
			List<ClubChannel> cls = (List<ClubChannel>) result.obj;
			if (cls != null) {
				if (isFirstPage) {
					activity.channels.clear();
				}
				activity.channels.addAll(cls);
				activity.adapter.notifyDataSetChanged();
				activity.lastPageCount = cls.size();
				// The next request starts after the items held: 20 items and then 15 more gives
				// page 35.
				activity.page = activity.channels.size();
			}
			else {
				activity.lastPageCount = 0;
			}
		} else {
			activity.lastPageCount = 0;
		};
		activity.dismissProgressDlg();

		if (activity.refreshListView.getVisibility() != View.VISIBLE) {
			activity.refreshListView.setVisibility(View.VISIBLE);
		}
		activity.refreshListView.onRefreshComplete();
		// A full page, with a count at least the limit, keeps auto-load on. A short page, or a
		// failure with count 0, marks the end.
		activity.refreshListView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
	}
}
