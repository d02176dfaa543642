/*
 * Receives download broadcasts and hands them to the owner's downloader to parse; a broadcast that
 * arrives while no downloader is set is dropped.
 */
package com.midenix.meila.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadReceiver extends BroadcastReceiver{//下载广播接收器
	final AppVersionUpdater owner;

	DownloadReceiver(final AppVersionUpdater owner){
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(this.owner.downloader!=null){
			this.owner.downloader.parseDownloadBroadcast(context, intent);
		}
	}
}
