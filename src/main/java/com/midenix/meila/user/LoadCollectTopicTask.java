/*
 * Fetches one page of the local user's collected topics in the background and merges it into the
 * activity's list on the UI thread. It also updates the paging fields and the list's refresh and
 * load-more indicators. The activity's loading flag is cleared both when the task completes and
 * when it is cancelled.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;

import java.util.List;

class LoadCollectTopicTask extends AsyncTask<Void, Void, ServerResult> {
    final UserCollectTopicActivity activity;
    /**
     * Copied from pageStart at construction, so a later change to pageStart cannot shift this
     * request's offset or its choice to clear the list.
     */
    final int requestOffset;
    LoadCollectTopicTask(UserCollectTopicActivity _activity){
        activity = _activity;
        requestOffset = _activity.pageStart;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchCollectTopics(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onCollectTopicsLoaded(result);
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.loading = false;
    }

    protected ServerResult fetchCollectTopics(Void... params) {
        // Sends the constant 2, the captured offset and pageLimit.
        return ServerApi.getUserHuatiList(User.getLocalUserSlug(), 2, requestOffset,
                activity.pageLimit);
    }

    protected void onCollectTopicsLoaded(ServerResult result) {
        if (result != null && result.ret == 0) {
            List topics = (List) result.obj;
            if (topics != null && topics.size() > 0) {
                // A page fetched at offset 0 replaces the list, and any other page is appended.
                // For example, with 20 topics shown, a page of 10 gives pageStart 30 and
                // lastPageCount 10.
                if (requestOffset == 0) {
                    activity.topics.clear();
                }
                activity.topics.addAll(topics);
                activity.adapter.notifyDataSetChanged();
                activity.pageStart = activity.topics.size();
                activity.lastPageCount = topics.size();
            } else {
                // An empty or failed page sets lastPageCount 0, which ends load-more.
                activity.lastPageCount = 0;
            }
        } else {
            activity.lastPageCount = 0;
        }
        activity.showBgView();

        activity.listView.onRefreshComplete();
        // Load-more stays enabled after any non-empty page, even one shorter than pageLimit.
        activity.listView.onAutoLoadComplete(activity.lastPageCount > 0);
        activity.loading = false;
    }
}
