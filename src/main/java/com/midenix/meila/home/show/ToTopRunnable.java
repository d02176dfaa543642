/*
 * Scrolls the activity's list view to its top, logging only the exception message if that fails.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.util.LogUtil;

class ToTopRunnable implements Runnable
{
	
	ToTopRunnable(BeautyShowActivity activity)
	{
		this.activity = activity;
    }

	@Override
	public void run() 
	{
		try
		{
			activity.listView.toTop();
		}
		catch(Exception ex)
		{
			LogUtil.e(activity.logTag, ex.getMessage());
		}
	}

	final BeautyShowActivity activity;
}
