/*
 * Runs ServerApi.uploadPushToken on its own thread; the MiPushManager passed in is stored but
 * never read.
 */
package com.midenix.meila.push.xiaomi;

import com.midenix.meila.api.ServerApi;

class MiPushTokenUploadThread extends Thread {
	
	final MiPushManager manager;
	
	MiPushTokenUploadThread(MiPushManager manager)
    {
        super();
        this.manager = manager;
    }	
	
	@Override
	public void run()
    {
        super.run();
        ServerApi.uploadPushToken();
    }
}
