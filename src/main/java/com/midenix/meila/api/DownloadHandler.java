package com.midenix.meila.api;

import android.os.Handler;
import android.os.Message;

/**
 * Adds no handling of its own. It only runs the delayed runnables that DownloadTask posts.
 */
class DownloadHandler extends Handler{
    final DownloadTask outer;

    DownloadHandler(DownloadTask outer){
        super();
        this.outer = outer;
    }
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
