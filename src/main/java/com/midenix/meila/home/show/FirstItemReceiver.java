/*
 * Replaces the first entry of the activity's show list with the photo in the "show item" extra and
 * redraws the list. needRefresh is set before the attempt, so it holds even if the replacement
 * fails.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.util.LogUtil;

class FirstItemReceiver extends BroadcastReceiver 
{
	
	FirstItemReceiver(BeautyShowActivity activity)
	{
		super();
		this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		activity.needRefresh = true;
		try
		{
			ShowPhoto newPhoto = (ShowPhoto)intent.getSerializableExtra("show item");
			// On an empty list remove(0) throws before add runs, so the list stays empty and the
			// error is only logged.
			activity.showList.remove(0);
			activity.showList.add(0,newPhoto);
			activity.adapter.notifyDataSetChanged();
		}
		catch(Exception e)
		{
			LogUtil.e(activity.logTag, e);
		}
	}

	final BeautyShowActivity activity;
}
