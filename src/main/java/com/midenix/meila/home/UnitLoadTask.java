/*
 * Fetches one page of home units off the main thread and passes the raw result, even a null or
 * failed one, to the activity's unitCallback. The task registers itself in unitTaskHolder at
 * construction. The auto-load decision made after the callback reads lastPageCount, so it sees
 * whatever the callback stored.
 */
package com.midenix.meila.home;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * Loads the page of units after the ones held (the first page when currentPage is 0), of the
 * chosen group or of all groups, and hands it to the screen's callback.
 */
class UnitLoadTask extends AsyncTask<Void, Integer, ServerResult> {
    final HomeActivity activity;

    UnitLoadTask(HomeActivity activity) {
        this.activity = activity;
        // The task is registered when it is built, before execute, and only when the activity has
        // a holder.
        if (activity.unitTaskHolder != null) {
            activity.unitTaskHolder.add(this);
        }
    }

    @Override
    protected void onPreExecute() {
        // The blocking dialog only while nothing is shown yet.
        if (activity.huatiUnits.size() == 0) {
            activity.showProgressDlg();
        }
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        // A null selected group passes a null slug, asking for all groups.
        String groupSlug = activity.selectedHuatiGroup == null ? null : activity.selectedHuatiGroup.slug;
        return ServerApi.getHomeUnitList(groupSlug, activity.currentPage, activity.pageLimit);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // The callback runs before the list's refresh state is reset and before the auto-load
        // check reads lastPageCount.
        activity.unitCallback.onDataLoaded(result);
        activity.pullListView.onRefreshComplete();
        // More pages only while a full page came back.
        activity.pullListView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
    }
}
