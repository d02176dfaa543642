/*
 * Fetches one page of the choose screen's video list in the background and merges it on the main
 * thread. The offset is fixed at construction, so loadVideoList can tell which page a running task
 * asks for. A response for offset 0 or below replaces videoItems, and any other appends. In each
 * case the list is shown, the progress dialog dismissed and loading cleared.
 */
package com.midenix.meila.home.video;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VideoListItem;

import java.util.Collection;
import java.util.List;

class VideoListLoadTask extends AsyncTask {

    final VideoChooseActivity activity;
    final int requestOffset;

    VideoListLoadTask(VideoChooseActivity activity) {
        this.activity = activity;
        requestOffset = activity.currentOffset;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestVideoList();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleVideoList((ServerResult) result);
    }

    protected ServerResult requestVideoList(Void... params) {
        return activity.doGetVideoListRequest(requestOffset);
    }

    protected void handleVideoList(ServerResult ret) {
        super.onPostExecute(ret);
        activity.dismissProgressDlg();
        boolean isRefresh = requestOffset <= 0;

        if (ret != null && ret.ret == 0 && ret.obj != null) {
            List<?> objList = (List<?>) ret.obj;
            if (objList != null) {
                if (isRefresh) {
                    activity.videoItems.clear();
                }
                activity.videoItems.addAll((Collection<? extends VideoListItem>) objList);
                activity.videoListAdapter.notifyDataSetChanged();
                // lastPageCount holds this page's size; 0 on failure or an empty result.
                activity.lastPageCount = objList.size();
                // Example: 20 items held plus an appended page of 20 gives a next offset of 40;
                // with pageLimit 20, a page of 7 would instead end auto-loading.
                activity.currentOffset = activity.videoItems.size();
            } else {
                activity.lastPageCount = 0;
            }
        } else {
            activity.lastPageCount = 0;
        }

        if (activity.refreshList.getVisibility() != View.VISIBLE) {
            activity.refreshList.setVisibility(View.VISIBLE);
        }
        activity.refreshList.onRefreshComplete();
        // More pages are offered only when the last page was full, that is when its size reached
        // pageLimit.
        activity.refreshList.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);

        // Cleared last, after the list and its footer are updated, so a new load starts only from
        // the finished state.
        activity.loading = false;
    }
}
