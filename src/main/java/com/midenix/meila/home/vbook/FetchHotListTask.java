/*
 * Fetches one page of VBook issues for the hot list and merges it into the activity's items,
 * advancing pageIndex only after a page arrives. The activity's listType, showUser or tag,
 * pageIndex and pageLimit are read in the background. items, pageIndex and lastPageCount are
 * written on the main thread.
 */
package com.midenix.meila.home.vbook;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VBook;
import com.midenix.meila.bean.VBookListItem;

import java.util.List;

/**
 * Loads one page of the hot list: the issues of the tag (list type 1) or of the user (type 2).
 * Page 0 replaces the list; auto-load goes on while full pages come back.
 */
class FetchHotListTask extends AsyncTask<Void, Void, ServerResult> {
    final VBookHotListActivity activity;

    FetchHotListTask(VBookHotListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        // Any listType other than 2 takes the tag branch, so tag must be set then; with type 2,
        // showUser must be set.
        if (activity.listType == 2) {
            return ServerApi.getVbookListForClub(activity.showUser.slug, activity.pageIndex, activity.pageLimit);
        }
        return ServerApi.GetVbookListFromTag(activity.tag.id, activity.pageIndex, activity.pageLimit);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(ServerResult sr) {
        List<VBookListItem> list = null;
        if (sr != null && sr.ret == 0 && sr.obj != null) {
            // The result holds either a VBook wrapper, whose vbooks list is used, or the list
            // itself. For example, a VBook whose vbooks is null gives a null list, which is
            // handled as a failure.
            list = sr.obj instanceof VBook ? ((VBook) sr.obj).vbooks : (List<VBookListItem>) sr.obj;
        }
        if (list != null) {
            if (activity.pageIndex == 0) {
                activity.items.clear();
            }
            activity.items.addAll(list);
            activity.pageIndex++;
            activity.lastPageCount = list.size();
            activity.adapter.notifyDataSetChanged();
        } else {
            // A failed page sets lastPageCount to 0, which stops auto-load, and leaves pageIndex
            // as it was, so the same page is asked for again next time.
            activity.lastPageCount = 0;
        }
        activity.listView.onRefreshComplete();
        // For example, with pageLimit 20, a page of 20 keeps auto-load on and a page of 12 ends
        // it.
        activity.listView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
    }
}
