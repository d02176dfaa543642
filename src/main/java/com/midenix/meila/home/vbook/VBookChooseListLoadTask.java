/*
 * Fetches vbooks for the choose-all screen in the background, paging by creation time rather than
 * by offset. Each request passes lastCreateTime as the cursor. On success the batch is appended,
 * the cursor is moved forward from the activity's getLastCreateTime(), and the list is told
 * whether more may follow. Failures log an error and set the batch count to 0, which ends
 * auto-loading.
 */
package com.midenix.meila.home.vbook;

import android.os.AsyncTask;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VBook;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;

class VBookChooseListLoadTask extends AsyncTask<Void, Void, ServerResult> {

    final VBookChooseAllActivity activity;

    VBookChooseListLoadTask(VBookChooseAllActivity activity) {

        this.activity = activity;
    }

	@Override
	protected ServerResult doInBackground(Void... params) {
		return loadChooseList(params);
	}

	@Override  
    protected void onPostExecute(ServerResult result) {  
        onChooseListLoaded(result);
	}  
  
    protected ServerResult loadChooseList(Void... params) {
		// The page size passed is pageLimit, the same value later compared against the batch
		// size.
		return ServerApi.GetVbookListForInsert(activity.lastCreateTime, activity.pageLimit);
    }
 
    protected void onChooseListLoaded(ServerResult result){
    	if(result != null && result.ret == 0){
    		VBook vbook = (VBook) result.obj;
    		if(vbook != null && vbook.vbooks != null){
    			// A zero cursor marks the first page, so the existing rows are replaced rather
    			// than extended.
    			if(activity.lastCreateTime == 0)
    				activity.items.clear();
    			activity.items.addAll(vbook.vbooks);
    			activity.adapter.notifyDataSetChanged();
    			// This is read after addAll, so getLastCreateTime sees the rows just added.
    			activity.lastCreateTime = activity.getLastCreateTime();
    			activity.lastPageCount = vbook.vbooks.size();
        		LogUtil.d(activity.tag, "getChooseList ok, " + vbook.vbooks.size()+", "+activity.page);
    		}else{
    			LogUtil.e(activity.tag, "getChooseList failed, vbooks null");
    			activity.lastPageCount = 0;
    		}
    	}else{
    		LogUtil.e(activity.tag, "getChooseList failed");
    		activity.lastPageCount = 0;
    	}
    	// Both completion calls run on every path, so the refresh and load-more indicators are
    	// cleared after success and failure alike.
    	activity.listView.onRefreshComplete();
        activity.listView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
    }
}
