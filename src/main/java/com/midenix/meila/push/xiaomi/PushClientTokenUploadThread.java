/*
 * Runs ServerApi.uploadPushToken on its own thread; the PushClient passed in is stored but never
 * read.
 */
package com.midenix.meila.push.xiaomi;

import com.midenix.meila.api.ServerApi;

class PushClientTokenUploadThread extends Thread {
	
	final PushClient client;
	
	PushClientTokenUploadThread(PushClient client)
    {
        super();
        this.client = client;
    }	
	
	@Override
	public void run()
    {
        super.run();
        ServerApi.uploadPushToken();
    }
}
