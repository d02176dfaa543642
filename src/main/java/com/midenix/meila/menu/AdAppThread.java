/*
 * Fetches ad-app data off the UI thread and posts it to the guide activity's handler as MSG_THIRD
 * when ret is 0.
 */
package com.midenix.meila.menu;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

class AdAppThread extends Thread
{
	final GuideActivity activity;
	AdAppThread(GuideActivity guideActivity){
		activity = guideActivity;
	}
	@Override
	public void run() {
		ServerResult sr = ServerApi.getAdApp();
		if(sr != null && sr.ret == 0)
		{
			activity.handler.sendMessage(activity.handler.obtainMessage(activity.MSG_THIRD, sr.obj));
		}
	}	
}
