/*
 * AsyncTask that fetches the interest list from the server and, on success, stores a copy in
 * userInterests, updates the selection state and gives the list to interestAdapter. Whatever the
 * outcome, it clears isLoadingUsers and resets the list's refresh, auto-load and footer states.
 */
package com.midenix.meila.home;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.PersonalInterst;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载推荐兴趣列表任务。
 */
class RecommendInterestLoadTask extends AsyncTask<Void, Void, ServerResult> {
	final HomePopRecomendActivity activity;

	RecommendInterestLoadTask(HomePopRecomendActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return loadInterests(params);
	}

	@Override
	protected void onPostExecute(ServerResult serverResult) {
		handleLoadResult(serverResult);
	}

	protected ServerResult loadInterests(Void... params) {
		return ServerApi.getInterestTask(true);
	}

	protected void handleLoadResult(ServerResult result) {
		super.onPostExecute(result);
		applyLoadedInterests(result);
		activity.isLoadingUsers = false;
		activity.autoLoadListView.onRefreshComplete();
		activity.autoLoadListView.onAutoLoadComplete(false);
		activity.autoLoadListView.setFooterVisible(false);
	}

	private void applyLoadedInterests(ServerResult result) {
		// Success needs a non-null result, ret 0 and a non-null obj; obj is then cast unchecked to
		// a List of PersonalInterst.
		if (result != null && result.ret == 0 && result.obj != null) {
			List<PersonalInterst> interestList = (List<PersonalInterst>) result.obj;
			// A new list is built, so userInterests is a different list object from the one given
			// to the adapter.
			activity.userInterests = new ArrayList<PersonalInterst>();
			activity.userInterests.addAll(interestList);
			activity.updateInterestSelection(activity.userInterests);
			activity.interestAdapter.setData(interestList);
		} else {
			ToastUtil.displayToast(activity.currentActivity, R.string.connect_time_out);
		}
	}
}
