/*
 * Loads one page of the local user's collected vbooks off the main thread and merges it into the
 * like screen's list. doInBackground requests pageLimit items starting at offset page.
 * onPostExecute appends the results, moves page forward to the item count and tells the list
 * whether another page may follow.
 */
package com.midenix.meila.home.vbook;

import android.os.AsyncTask;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserCollectType;
import com.midenix.meila.bean.VBook;
import com.midenix.meila.api.ServerApi;

class VBookChooseLikeLoadTask extends AsyncTask<Void, Void, ServerResult> {

    final VBookChooseLikeActivity activity;

    VBookChooseLikeLoadTask(VBookChooseLikeActivity activity) {

        this.activity = activity;
    }

	@Override
	protected ServerResult doInBackground(Void... params) {
		return loadChooseLikeList(params);
	}

	@Override  
    protected void onPostExecute(ServerResult result) {  
		onChooseLikeListLoaded(result);
	}  
  
    protected ServerResult loadChooseLikeList(Void... params) {
		return ServerApi.getUserCollectList(User.getLocalUser().slug, activity.page, activity.pageLimit, UserCollectType.vbook);
    }
 
    protected void onChooseLikeListLoaded(ServerResult result){
    	if(result != null && result.ret == 0){
    		VBook vbook = (VBook) result.obj;
    		if(vbook != null && vbook.vbooks != null){
    			// Page 0 marks a fresh load, so the old rows are dropped before the batch is
    			// appended.
    			if(activity.page == 0)
    				activity.items.clear();
    			activity.items.addAll(vbook.vbooks);
    			activity.adapter.notifyDataSetChanged();
    			// page is the next request offset. With 20 items held, the next call asks from
    			// offset 20.
    			activity.page = activity.items.size();
    			activity.lastPageCount = vbook.vbooks.size();
    		}else{
    			activity.lastPageCount = 0;
    		}
    	}else{
    		activity.lastPageCount = 0;
    	}
    	activity.listView.onRefreshComplete();
    	// Loading more stays enabled only after a full batch. With pageLimit 20, a batch of 20
    	// allows another load, while a batch of 12 or a failure (count 0) stops it.
    	activity.listView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
    }
}
