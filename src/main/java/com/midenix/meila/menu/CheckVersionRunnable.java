/*
 * Asks the download manager for a new version only once the current time in seconds is past the
 * stored check-version time.
 */
package com.midenix.meila.menu;

import com.midenix.meila.bean.MeilaConst;

class CheckVersionRunnable implements Runnable
{
	final MainActivity activity;
	CheckVersionRunnable(MainActivity mainActivity){
		activity = mainActivity;
	}
	@Override
	public void run()
	{
		long checkVersionUntilTime = MeilaConst.getConst().getCheckVersionTime(MainActivity.instance);
		if (MeilaConst.currentTimeSec() > checkVersionUntilTime) {
			activity.downloadManager.getNewVersion();
		}
	}
}
