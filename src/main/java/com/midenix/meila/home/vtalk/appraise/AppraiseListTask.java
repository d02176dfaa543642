/*
 * Loads one page of appraisal items for AppraiseActivity. doInBackground requests the page at
 * activity.offset with activity.pageLimit. showResult then merges the page into the activity's
 * list, updates banners, offset and lastPageCount, and toasts on failure. Finally it ends the
 * refresh and auto-load states and clears loading.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AppraiseItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class AppraiseListTask extends AsyncTask<Void, Void, ServerResult>
{
    final AppraiseActivity activity;

    AppraiseListTask(AppraiseActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params)
    {
        return fetchList(params);
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        showResult(result);
    }

    protected ServerResult fetchList(Void... params)
    {
        return ServerApi.getAppraiseList(activity.offset, activity.pageLimit);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected void showResult(ServerResult result)
    {
        try
        {
            if (result != null && result.ret == 0)
            {
                if (result.obj3 != null)
                {
                    // A banner count from the server replaces the activity's default before
                    // setData uses it.
                    activity.bannerCount = (Integer) result.obj3;
                }
                if (result.obj2 != null)
                {
                    List banners = (List) result.obj2;
                    activity.bannerPager.setData(banners, activity.bannerCount);
                }
                List<AppraiseItem> items = (List<AppraiseItem>) result.obj;
                // An offset of 0 means a first page or a refresh, so old items are dropped before
                // adding. Later pages append.
                if (activity.offset == 0)
                {
                    activity.items.clear();
                }
                activity.items.addAll(items);
                // Offset becomes the number of items held: after two pages of 20 it is 40, the
                // start of the next request.
                activity.offset = activity.items.size();
                // lastPageCount holds this page's size, used below to decide whether more pages
                // remain.
                activity.lastPageCount = items.size();
                activity.adapter.notifyDataSetChanged();
            }
            else if (result != null && !TextUtils.isEmpty(result.msg))
            {
                // The server's message is shown when present. On both failure branches
                // lastPageCount keeps its previous value for the check below.
                ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
            }
            else
            {
                ToastUtil.displayToastCenter(activity.currentActivity, R.string.share_failed);
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a null item list reaching addAll, zeroes lastPageCount, so
            // the check below is false for any positive pageLimit.
            activity.lastPageCount = 0;
        }
        activity.autoLoadListView.onRefreshComplete();
        // More pages are expected only when this page was at least as large as pageLimit.
        activity.autoLoadListView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
        // Cleared last, so loadList accepts a new request only after the list state is settled.
        activity.loading = false;
    }
}
