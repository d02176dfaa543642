/*
 * Main-screen handler: message 5 redraws the current tab as selected and the last tab as
 * unselected, and message 94 starts loading interest data.
 */
package com.midenix.meila.menu;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler
{
	final MainActivity activity;
	MainHandler(MainActivity mainActivity){
		activity = mainActivity;
	}
	private void refreshTabs()
	{
		activity.setTabSelected(activity.currentTabIdx);
		activity.setTabUnselected(activity.lastTabIdx);
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 5:
			refreshTabs();
			break;
		case 94:
			activity.startGetInterestData();
			break;
		}

	}
}
