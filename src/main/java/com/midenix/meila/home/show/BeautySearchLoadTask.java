/*
 * Loads the next page of keyword search results in the background and appends them to the
 * activity's photo list. The request is built from the first photo's slug, the keyword, the
 * selected position and the page limit. On the UI thread the result sets lastPageCount, moves the
 * selected position to the new list size and refreshes the pager. The loading flag is then
 * cleared.
 */
package com.midenix.meila.home.show;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShowHomePageInfo;
import com.midenix.meila.util.LogUtil;

class BeautySearchLoadTask extends AsyncTask<Void, Void, ServerResult>
{

	BeautySearchLoadTask(BeautySearchBigImageActivity activity)
	{
		this.activity = activity;
    }

	@Override
	protected ServerResult doInBackground(Void... params) 
	{
		// After each handled page the selected position equals photos.size(), e.g. 20 after a
		// first page of 20 photos.
		return ServerApi.searchBeautyShowList(activity.getPhotoSlug(0), activity.keyWord, activity.getSelectedPos(), activity.pageLimit);
	}
	
	@Override
	protected void onPostExecute(ServerResult result) 
	{
		handleSearchResult(result);
    }

	protected void handleSearchResult(ServerResult result)
	{
		try
		{
			// lastPageCount ends as the number of photos appended, or 0 on any failure, empty result
			// or exception.
			if (result != null && result.ret == 0)
	        {
	        	if (result.obj != null)
	        	{
	        		ShowHomePageInfo hpi = (ShowHomePageInfo)result.obj;
	        		if (hpi != null && hpi.photos != null && hpi.photos.size() > 0)
	        		{
	        			activity.photos.addAll(hpi.photos);
	        			activity.lastPageCount = hpi.photos.size();
	        		}
	        		else
	        		{
	        			activity.lastPageCount = 0;
	        		}
	        		// This also runs for an empty page. After a 20-photo page followed by an empty
	        		// one, the position stays 20.
	        		activity.setSelectedPos(activity.photos.size());
	        		activity.pagerAdapter.notifyDataSetChanged();
	        	}
	        	else
	        	{
	        		activity.lastPageCount = 0;
	        	}
	        }
	        else
	        {
	        	activity.lastPageCount = 0;
	        }
	    }
	    catch(Exception ex)
	    {
	    	LogUtil.e(activity.logTag, ex);
	    	activity.lastPageCount = 0;
	    }
	    // Cleared after every outcome, including exceptions, so this task never leaves the flag
	    // set.
	    activity.loading = false;
	}
	
	final BeautySearchBigImageActivity activity;
}
