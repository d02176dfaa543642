package com.midenix.meila.club;

import android.os.AsyncTask;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.api.ServerApi;

import java.util.List;

/**
 * Loads one batch of vbooks and appends it, or replaces the list when the offset is 0.
 */
class VBookClubLoadTask extends AsyncTask<Void, Void, ServerResult>{

    final VBookForClubActivity activity;

    VBookClubLoadTask(VBookForClubActivity act){
        activity = act;
    }
    
    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestVbookList(params);
    }

    @Override
    protected void onPostExecute(ServerResult sr) {
        handleVbookList(sr);
    }

    protected ServerResult requestVbookList(Void... params){
        return ServerApi.getVbookListForClub(activity.user.slug, activity.page, activity.pageLimit);
    }
    
    @SuppressWarnings("unchecked")
    protected void handleVbookList(ServerResult sr){
        if(sr != null && sr.ret == 0){
            List<VBookListItem> list = (List<VBookListItem>) sr.obj;
            if(list != null){
                // An offset of 0 means refresh, so old items are dropped before the new batch is
                // added.
                if (activity.page == 0) {
                    activity.items.clear();
                }
                activity.items.addAll(list);
                // The next offset is the count loaded so far: 20 items after two batches of 10
                // gives offset 20.
                activity.page = activity.items.size();
                activity.lastPageCount = list.size();
                activity.adapter.notifyDataSetChanged();
            }else{
                // A failed or empty result sets lastPageCount to 0, which also tells the list that
                // nothing more is coming.
                activity.lastPageCount = 0;
            }
        }else{
            activity.lastPageCount = 0;
        }
        activity.listView.onRefreshComplete();
        // More is only offered when the batch size reached pageLimit, the same value passed
        // as the request's size argument.
        activity.listView.onAutoLoadComplete((activity.lastPageCount >= activity.pageLimit));
    }
}
