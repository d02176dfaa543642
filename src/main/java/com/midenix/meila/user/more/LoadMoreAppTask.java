/*
 * Fetches one page of apps off the main thread, using the activity's pageIndex and pageLimit. Back
 * on the main thread, it appends the results and updates the activity's paging state.
 */
package com.midenix.meila.user.more;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MoreApp;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

class LoadMoreAppTask extends AsyncTask<Void, Void, ServerResult> {
	final MoreAppActivity activity;

	LoadMoreAppTask(MoreAppActivity act) {
		activity = act;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return loadAppList(params);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		handleResult(result);
	}

	protected ServerResult loadAppList(Void... params) {
		return ServerApi.getMoreAppList(activity.pageIndex, activity.pageLimit);
	}

	@SuppressWarnings("unchecked")
	protected void handleResult(ServerResult result) {
		if (result != null) {
			// 成功
			if (result.ret == 0) {
				List<MoreApp> ps = (List<MoreApp>) result.obj;
				if (ps != null) {
					activity.addApps(ps);
					activity.lastPageCount = ps.size();
				} else {
					activity.lastPageCount = 0;
				}
				// pageIndex becomes the count of loaded apps, so it is an offset for the next
				// request, not a page number.
				activity.pageIndex = activity.apps.size();
			} else {
				activity.lastPageCount = 0;
			}
		} else {
			activity.lastPageCount = 0;
		}

		activity.autoListView.onRefreshComplete();
		// Passes whether a full page came back: with pageLimit 20, 20 items gives true and 7 gives
		// false. Clearing loading last lets loadData run again.
		activity.autoListView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
		activity.loading = false;
	}
}
