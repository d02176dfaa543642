/*
 * Fetches one page of the local user's collected videos in the background and merges it into the
 * activity's list. The offset comes from pageStart when the task is built. The server call runs in
 * doInBackground, then handleCollectResult runs on the UI thread. It updates the list, the empty
 * view, the next offset, the list's refresh and load-more state, and the loading flag.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserCollectType;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class UserCollectVideoTask extends AsyncTask
{
    final UserCollectVideoActivity activity;
    /**
     * Captured at construction, so a later change to pageStart does not change which page this
     * task requests or whether it clears the list.
     */
    final int requestOffset;

    UserCollectVideoTask(UserCollectVideoActivity userCollectvideoactivity)
    {
        activity = userCollectvideoactivity;
        requestOffset = userCollectvideoactivity.pageStart;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return loadCollectList();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleCollectResult((ServerResult)result);
    }

    protected ServerResult loadCollectList(Void... params)
    {
        return ServerApi.getUserCollectList(User.getLocalUserSlug(), requestOffset, activity.pageLimit, UserCollectType.video);
    }

    protected void handleCollectResult(ServerResult result)
    {
        boolean hasMore;
        // On failure the server's message is shown if it has one, otherwise a timeout toast. In
        // both cases no further page is offered.
        if(result == null || result.ret != 0){
            if(result != null && !TextUtils.isEmpty(result.msg)){
                ToastUtil.displayToast(activity.currentActivity, result.msg);
                hasMore = false;
            }else{
                hasMore = false;
                ToastUtil.displayToast(activity.currentActivity, R.string.connect_time_out);
            }
        }else {
            hasMore = result.hasMore;
            List list = (List)result.obj;
            // An offset of 0 means a fresh load, so old items are dropped before this page is
            // added.
            if(requestOffset == 0)
                activity.videos.clear();
            if(list != null && list.size() > 0){
                activity.videos.addAll(list);
                activity.videoAdapter.setList(activity.videos);
            }
            activity.adapterContainer.notifyDataSetChanged();
        }
        // The empty view is shown or hidden from the held items after every result, including
        // failures.
        if(activity.videos != null && activity.videos.size() > 0) {
            activity.showNullDataView(false, activity.listView);
        }else {
            activity.showNullDataView(true, activity.listView);
        }
        // The next offset is the number of items now held. For example, after a first page of 20
        // items the next request starts at 20.
        activity.pageStart = activity.videos.size();
        activity.listView.onRefreshComplete();
        activity.listView.onAutoLoadComplete(hasMore);
        // The loading flag is cleared last, after the list state is settled. onCancelled clears it
        // as well.
        activity.loading = false;
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        activity.loading = false;
    }
}
