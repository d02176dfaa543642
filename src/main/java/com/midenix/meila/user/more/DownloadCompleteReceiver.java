/*
 * Listens for the system download-complete broadcast. When the finished id belongs to the More
 * Apps screen, it refreshes that entry's status, stops polling, shows the local file path and
 * marks the entry with state 3.
 */
package com.midenix.meila.user.more;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.LogUtil;

class DownloadCompleteReceiver extends BroadcastReceiver {
	final MoreAppActivity activity;
	
	DownloadCompleteReceiver(MoreAppActivity act){
		activity = act;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {  
		        // Defaults to 0 when the extra is absent. A null lookup result makes the broadcast
		        // a no-op.
		        long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);  
		        MoreAppActivity.DownloadInfo info = activity.findDownload(completeDownLoadId);
		        if (info!=null){
		        	activity.updateDownloadStatus(completeDownLoadId);
		        	activity.stopPolling();
		        	activity.showMessage(info.localPath);
		        	// The state is set last, after the status update and the message.
		        	info.state = 3;
		        }
			} 
		}catch (Throwable e) {
			LogUtil.e("MoreAppActivity", e);
		}
	}
}
