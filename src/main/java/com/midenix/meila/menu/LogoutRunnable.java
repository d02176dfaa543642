/*
 * Clears the stored user and, only if that succeeds, broadcasts a "user logout" intent, opens the
 * login screen and reloads tab 3 if it is current.
 */
package com.midenix.meila.menu;

import android.content.Intent;

import com.midenix.meila.bean.User;

class LogoutRunnable implements Runnable
{
	final MainActivity activity;
	LogoutRunnable(MainActivity mainActivity){
		activity = mainActivity;
	}
	@Override
	public void run()
	{
		boolean cleared = User.clearUser();
		if (cleared)
		{
			Intent i = new Intent("user logout");
			activity.sendBroadcast(i);
			activity.jumpToUserLogin();
			if (activity.currentTabIdx == 3)
			{
				activity.switchTab(3);	// 刷新当前Tab
			}
		}
	}
}
