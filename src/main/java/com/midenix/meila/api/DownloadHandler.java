/*
 * Handler bound to the thread that builds DownloadTask. It carries that task's delayed polling and
 * install runnables and adds no message handling of its own.
 */
package com.midenix.meila.api;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler{
    final DownloadTask downloadTask;

    DownloadHandler(DownloadTask downloadTask){
        super();
        this.downloadTask = downloadTask;
    }
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
