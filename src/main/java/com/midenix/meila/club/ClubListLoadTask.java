/*
 * Loads one page of clubs with the activity's type filters off the main thread. Then, on the main
 * thread, it merges the clubs and, for a fresh load, the banners and banner interval. A failure
 * logs an error and toasts the server message or a timeout text. It always ends by closing the
 * progress dialog and completing refresh and auto-load on the list.
 */
package com.midenix.meila.club;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.Club;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class ClubListLoadTask extends AsyncTask<Void, Void, ServerResult> {

	final ClubListActivity activity;

	ClubListLoadTask(ClubListActivity ctx) {
		activity = ctx;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return loadClubList(params);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		showClubListResult(result);
	}

	protected ServerResult loadClubList(Void... params) {
		return ServerApi.getClubList(activity.page, activity.pageLimit, activity.typeFilters);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void showClubListResult(ServerResult result) {
		super.onPostExecute(result);

		// Page is an item offset. Zero or less marks a fresh load that replaces both clubs and
		// banners.
		boolean isFirstPage = (activity.page <= 0);
		if (result != null && result.ret == 0) {
			if (result.obj != null) {
				List<Club> clubs = (List<Club>) result.obj;
				if (clubs != null) {
					if (isFirstPage) {
						activity.clubs.clear();
					}
					activity.clubs.addAll(clubs);
					activity.adapter.notifyDataSetChanged();
					activity.lastPageCount = clubs.size();
					// The next offset equals the number of items held: 20 clubs and then 20 more
					// gives 40.
					activity.page = activity.clubs.size();
				} else {
					// A null list counts as an empty page.
					activity.lastPageCount = 0;
				}
			}
		} else {
			LogUtil.e(activity.tag, new Exception("GetHuatiTask huati failed"), false);
			activity.lastPageCount = 0;
			if (result != null && !TextUtils.isEmpty(result.msg)) {
				ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
			} else {
				ToastUtil.displayToastCenter(activity.currentActivity, R.string.connect_time_out);
			}
		}

		// The interval arrives in seconds and becomes milliseconds, so 5 gives 5000. It is set
		// only if more than one banner is already held, because the count is read before this
		// response's banners replace them below.
		if (result != null && result.ret == 0 && result.obj4 != null) {
			if (isFirstPage) {
				if (activity.banners.size() > 1) {
					activity.bannerInterval = 1000 * ((Integer) result.obj4).intValue();
				}
			}
		}
		if (result != null && result.ret == 0 && result.obj2 != null) {
			List banners = (List) result.obj2;
			if (banners != null) {
				if (isFirstPage) {
					activity.banners.clear();
					activity.banners.addAll(banners);
					activity.updateBanner();
				}
			}
		}
		if (result != null && result.ret == 0 && result.obj3 != null) {
			if (isFirstPage) {
			}
		}

		activity.dismissProgressDlg();

		if (activity.refreshListView.getVisibility() != View.VISIBLE) {
			activity.refreshListView.setVisibility(View.VISIBLE);
		}
		activity.refreshListView.onRefreshComplete();
		activity.refreshListView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
	}
}
