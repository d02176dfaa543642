/*
 * On click, reattaches the activity's adapter to its list view and asks it to redraw; any
 * exception is logged under the activity's log tag.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.util.LogUtil;

class AdapterResetClickListener implements View.OnClickListener
{
	
	AdapterResetClickListener(BeautyShowActivity activity)
	{
		this.activity = activity;
    }

	@Override
	public void onClick(View v) 
	{
		try
		{
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
		}
		catch(Exception ex)
		{
			LogUtil.e(activity.logTag, ex);
		}
	}

	final BeautyShowActivity activity;
}
