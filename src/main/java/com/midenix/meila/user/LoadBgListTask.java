package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

/**
 * Loads one page of background options; the page offset is the count already loaded.
 */
class LoadBgListTask extends AsyncTask<Void, Void, ServerResult> {
    final UserBgListActivity activity;
    LoadBgListTask(UserBgListActivity _activity){
        activity = _activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchBgList(params);
    }

    protected ServerResult fetchBgList(Void... params) {
        return ServerApi.getUserBgList(activity.page, activity.pageLimit);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onBgListLoaded(result);
    }

    protected void onBgListLoaded(ServerResult result) {
        try {
            // A null result or non-list obj throws here, and the catch ends paging by setting
            // lastPageCount to 0.
            List bgList = (List) result.obj;
            if (activity.page == 0) {
                activity.bgList.clear();
            }
            activity.bgList.addAll(bgList);
            // The next request starts after all items held, e.g. 20 loaded gives offset 20.
            activity.page = activity.bgList.size();
            activity.lastPageCount = bgList.size();
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            activity.lastPageCount = 0;
        }

        activity.listView.onRefreshComplete();
        // More pages are offered only when the last page was at least pageLimit items long,
        // so that field acts as page size.
        activity.listView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
    }
}
