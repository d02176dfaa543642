/*
 * Fetches one photo by the activity's imgSlug on a background thread, then on the UI thread makes
 * it the only entry of the activity's photo list. It refreshes the pager, moves it to
 * pendingPosition and runs the page-selected and info updates for that same position. The loading
 * flag is cleared once handling ends, whether or not the result was usable.
 */
package com.midenix.meila.home.show;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.util.LogUtil;

class BeautyPhotoLoadTask extends AsyncTask<Void, Void, ServerResult>
{
	
	BeautyPhotoLoadTask(BeautyOneBigImageActivity activity)
	{
		this.activity = activity;
    }

	@Override
	protected ServerResult doInBackground(Void... params) 
	{
		return ServerApi.getBeautyPhoto(activity.imgSlug);
	}
	
	@Override
	protected void onPostExecute(ServerResult result) 
	{
		handleResult(result);
    }

	protected void handleResult(ServerResult result)
	{
		try
		{
			// Only ret == 0 counts as success; any other result, or a photo without a slug, leaves
			// the list as it was.
			if (result != null && result.ret == 0)
	        {
				ShowPhoto photo = (ShowPhoto)result.obj;
	        	if (photo != null && photo.slug != null)
	        	{
	        		activity.photos.clear();
	        		activity.photos.add(photo);
	        		activity.pagerAdapter.notifyDataSetChanged();
	        		activity.galleryPager.setCurrentItem(activity.pendingPosition);
	        		activity.onPageSelected(activity.pendingPosition);
	        		activity.updateInfo(activity.pendingPosition);
	    			activity.imgUrl = photo.show.slug;
	        	}
	        }
	    }
	    catch(Exception ex)
	    {
	    	LogUtil.e(activity.logTag, ex);
	    }			
	    activity.loading = false;
    }
	
	final BeautyOneBigImageActivity activity;
}
