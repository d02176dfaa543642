/*
 * Fetches a page of feeds in the background and merges it into the activity's DynamicInfo. The
 * request reads activity.page when it runs. The handler then replaces or appends feeds, sets page
 * to the total held for the next request, saves the first feed's time, and updates the list's
 * refresh and load-more state.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.DynamicInfo;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PrefUtil;

class UserDynamicInfoTask extends AsyncTask
{
    final UserDynamicInfoActivity activity;

    UserDynamicInfoTask(UserDynamicInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return loadDynamicList();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleDynamicResult((ServerResult)result);
    }

    protected ServerResult loadDynamicList(Void... params)
    {
        return ServerApi.getDynamicList(activity.page, activity.pageLimit);
    }

    protected void handleDynamicResult(ServerResult result)
    {
        // Any exception inside this block is logged, and the list's refresh and load-more state
        // below is still updated.
        try {
            if(result != null) {
                if(result.ret == 0) {
                    DynamicInfo info = (DynamicInfo)result.obj;
                    // Page 0 means a fresh load, so the response replaces the stored info.
                    // Otherwise only its feeds are appended.
                    if(activity.page == 0) {
                        activity.dynamicInfo = info;
                    }else {
                        activity.dynamicInfo.feeds.addAll(info.feeds);
                    }
                    activity.lastPageCount = info.feeds.size();
                    // The next page value is the number of feeds held. For example, two pages of
                    // 10 give 20.
                    activity.page = activity.dynamicInfo.feeds.size();
                    activity.adapter.notifyDataSetChanged(activity.dynamicInfo);
                    // Stores the create_time of the first held feed as text under the "dynamic
                    // time" key.
                    PrefUtil.save("dynamic time", (new StringBuilder()).append(activity.dynamicInfo.feeds.get(0).create_time).toString());
                }else {
                    activity.lastPageCount = 0;
                }
            }else {
                activity.lastPageCount = 0;
            }
        }
        catch(Exception exception)
        {
            LogUtil.e(activity.tag, exception);
        }
        activity.listView.onRefreshComplete();
        // More loading is offered only when the last page was full. For example, with pageLimit
        // 10, a page of 7 ends auto-loading, and a failed result (count 0) ends it too.
        activity.listView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
    }
}
