/*
 * Fetches the next page of beauty-show photos in the background and appends it to the list of a
 * BeautyShowBigImageActivity on the UI thread. The activity's current photo count is the offset,
 * so each load continues where the previous one ended. The task sets lastPageCount for paging and
 * clears isLoading whatever the outcome.
 */
package com.midenix.meila.home.show;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShowHomePageInfo;
import com.midenix.meila.util.LogUtil;

class  BeautyShowLoadTask extends AsyncTask<Void, Void, ServerResult>
{
	final BeautyShowBigImageActivity activity;
	
	BeautyShowLoadTask(BeautyShowBigImageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected ServerResult doInBackground(Void... params)
	{
		// The current count is the offset and pageLimit is the page size.
		return ServerApi.getBeautyShowList(activity.getOtherPhotoCount(), activity.pageLimit,null);
	}
	
	@Override
	protected void onPostExecute(ServerResult result)
	{
		this.applyShowList(result);
	}
	
	protected void applyShowList(ServerResult result)
	{
		// Any exception while applying the result, such as a failed cast of result.obj, is logged
		// and handled like an empty page.
		try
    	{
	    	if(result!=null && result.ret == 0 && result.obj!=null)
	    	{
	    		ShowHomePageInfo info = (ShowHomePageInfo)result.obj;
	    		if(info!=null && (info.photos!=null && info.photos.size()>0))
		        {
	    			activity.photos.addAll(info.photos);
				    // lastPageCount is this page's size; an empty or failed load sets it to 0 to stop
				    // paging.
				    activity.lastPageCount = info.photos.size();
				    
		        }
	    		else
	    			activity.lastPageCount = 0;
	    		activity.setImageCount(activity.photos.size()); 
	    		activity.pagerAdapter.notifyDataSetChanged();
	    	}
	    	else
	    		activity.lastPageCount = 0;
    	}
		catch(Exception eee)
		{
			LogUtil.e(activity.logTag, eee);
			activity.lastPageCount = 0;
		}
    	// Reached after success, failure and exception alike, so that a later load can start.
    	activity.isLoading = false;	
    	
	}

}
