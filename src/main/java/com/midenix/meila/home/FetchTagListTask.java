/*
 * Fetches one page of course units on a background thread and merges it into the filter-selected
 * activity's list on the UI thread. The offset is captured at construction. A task made at
 * listOffset 0 is a refresh that replaces the list and may show banners, while a later offset
 * appends. Afterwards it updates the paging counters, the banner interval, and the list view's
 * refresh and auto-load state.
 */
package com.midenix.meila.home;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.Banner;
import com.midenix.meila.bean.HomepageUnit;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.MainActivity;

import java.util.List;

/**
 * Loads a page of the home units of the selected tag (all units without one) from listOffset;
 * the first page also brings the banners. Clears tagListLoading when done.
 */
class FetchTagListTask extends AsyncTask<Void, Void, ServerResult> {
    final HomeFilterSelectedActivity activity;
    final int requestOffset;

    FetchTagListTask(HomeFilterSelectedActivity activity) {
        this.activity = activity;
        // Captured here so that later changes to listOffset don't alter this request.
        requestOffset = activity.listOffset;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        String tagId = activity.selectedTag == null ? "" : activity.selectedTag.id;
        return ServerApi.getCourseList(tagId, requestOffset, activity.pageLimit);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(ServerResult result) {
        activity.tagListLoading = false;
        boolean refresh = requestOffset <= 0;
        // Reset first, so a failed or empty response leaves a count of zero.
        activity.lastPageCount = 0;
        if (result != null && result.ret == 0) {
            List<HomepageUnit> units = (List<HomepageUnit>) result.obj;
            if (units != null) {
                if (refresh) {
                    activity.units.clear();
                }
                activity.units.addAll(units);
                activity.listAdapter.notifyDataSetChanged();
                activity.lastPageCount = units.size();
                // The next offset is the number of units held. A first page of 20 gives 20, and
                // the next full page gives 40.
                activity.listOffset = activity.units.size();
            }
            if (result.obj3 != null) {
                // obj3 is multiplied by 1000 for the banner interval, so 5 becomes 5000.
                activity.bannerInterval = 1000 * ((Integer) result.obj3).intValue();
            }
            List<Banner> banners = (List<Banner>) result.obj2;
            // Banners are set only on a refresh. An empty or missing list leaves the banner's
            // visibility as it was.
            if (refresh && banners != null && banners.size() > 0) {
                activity.banner.setVisibility(View.VISIBLE);
                activity.banner.setData(banners, activity.bannerInterval);
            }
        }
        if (activity.listView.getVisibility() != View.VISIBLE) {
            activity.listView.setVisibility(View.VISIBLE);
        }
        Activity parent = activity.getParent();
        // postDelayedScroll runs only for refreshes while the activity is hosted inside
        // MainActivity.
        if (refresh && parent instanceof MainActivity) {
            activity.postDelayedScroll();
        }
        activity.listView.onRefreshComplete();
        // Passes true when lastPageCount reaches pageLimit, for example 20 of 20. A count of 15 or
        // a failed request passes false.
        activity.listView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
    }
}
