package com.midenix.meila.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands every received broadcast to the activity's download task, which registered this receiver
 * and decides whether it is relevant.
 */
class DownloadReceiver extends BroadcastReceiver{
	final MainActivity activity;
	 
	DownloadReceiver(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
        activity.downloadTask.parseDownloadBroadcast(context, intent);
    }
}
