/*
 * Loads one page of the local user's collected vbooks for the collect screen and updates its list,
 * empty view and loading flag. The offset is taken from page when the task is built. A later
 * change to page therefore does not alter what this task requests or whether it clears the list.
 * Whether more pages remain comes from the server's hasMore flag, not from the batch size.
 */
package com.midenix.meila.home.vbook;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserCollectType;
import com.midenix.meila.bean.VBook;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.ToastUtil;

class VBookCollectLoadTask extends AsyncTask<Void, Void, ServerResult> {

    final VBookCollectActivity activity;
    final int requestOffset;

    VBookCollectLoadTask(VBookCollectActivity activity) {

        this.activity = activity;
        // Snapshot of page. A value of 0 means this load replaces the list.
        requestOffset = activity.page;
    }

	@Override
	protected ServerResult doInBackground(Void... params) {
		return loadCollectList(params);
	}

	@Override  
    protected void onPostExecute(ServerResult result) {  
		onCollectListLoaded(result);
	}  
  
    protected ServerResult loadCollectList(Void... params) {
		return ServerApi.getUserCollectList(User.getLocalUserSlug(), requestOffset, activity.pageLimit, UserCollectType.vbook);
    }
 
    protected void onCollectListLoaded(ServerResult result){
    	boolean hasMore = false;
    	if(result != null && result.ret == 0){
    		hasMore = result.hasMore;
    		VBook vbook = (VBook) result.obj;
    		if(vbook != null && vbook.vbooks != null){
    			if(requestOffset == 0)
    				activity.items.clear();
    			activity.items.addAll(vbook.vbooks);
    			activity.adapter.notifyDataSetChanged();
    			// The next offset is the number of items held, for example 40 after two pages of
    			// 20.
    			activity.page = activity.items.size();
    		}
    	}else{
    		// A failure shows the server's message when there is one, otherwise a
    		// connection-timeout toast. hasMore stays false.
    		if(result != null && !TextUtils.isEmpty(result.msg)){
        		ToastUtil.displayToast(activity.currentActivity, result.msg);
        	}else{
        		ToastUtil.displayToast(activity.currentActivity, R.string.connect_time_out);
        	}
    	}
		// The empty view depends on the whole list, so a failed refresh over existing rows still
		// shows those rows.
		if(activity.items != null && activity.items.size() > 0 ){
			activity.showNullDataView(false, activity.listView);
		}else{
			activity.showNullDataView(true, activity.listView);
		}
    	activity.listView.onRefreshComplete();
    	activity.listView.onAutoLoadComplete(hasMore);
    	
    	// loading is cleared here and in onCancelled, so the activity can start another load after
    	// either outcome.
    	activity.loading = false;
    }
    
    @Override
    protected void onCancelled() {
    	super.onCancelled();
    	activity.loading = false;
    }
}
