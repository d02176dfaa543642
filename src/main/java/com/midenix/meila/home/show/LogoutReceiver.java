/*
 * On any broadcast it receives, logs the event and reloads the activity's data through
 * loadData(true).
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.LogUtil;

class LogoutReceiver extends BroadcastReceiver
{
	
	LogoutReceiver(BeautyShowActivity activity)
	{
		super();
		this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent)
	{
		LogUtil.d(activity.logTag, "logoutReceiver");
		activity.loadData(true);
	}

	final BeautyShowActivity activity;
}
