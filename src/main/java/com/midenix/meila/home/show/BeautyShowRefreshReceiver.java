/*
 * Reloads the show list from the start on any broadcast it receives, without reading the intent's
 * action or extras.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BeautyShowRefreshReceiver extends BroadcastReceiver
{
	
	BeautyShowRefreshReceiver(BeautyShowActivity activity)
	{
		super();
		this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		activity.loadData(true);
	}

	final BeautyShowActivity activity;
}
