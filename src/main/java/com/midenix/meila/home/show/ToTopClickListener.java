/*
 * For clicks on to_top_iv, calls the activity's postDelayedAction(); clicks from other view ids do
 * nothing, and exceptions are logged.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;

class ToTopClickListener implements View.OnClickListener
{
	
	ToTopClickListener(BeautyShowActivity activity)
	{
		this.activity = activity;
    }

	@Override
	public void onClick(View v) 
	{
		try
		{
	        switch(v.getId())
	        {
			case R.id.to_top_iv:
				activity.postDelayedAction();
				break;
	        }
		}
		catch(Exception ex)
		{
			LogUtil.e(activity.logTag, ex);
		}
	}

	final BeautyShowActivity activity;
}
