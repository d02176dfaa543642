package com.midenix.meila.user.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on the download's notification shows the list of downloads.
 */
class DownloadNotifyReceiver extends BroadcastReceiver {
	final MoreAppActivity activity;

	DownloadNotifyReceiver(MoreAppActivity act) {
		activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's content is not read, so any broadcast delivered here opens the download
		// list.
		activity.lookDownload();
	}
}
