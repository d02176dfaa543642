/*
 * BroadcastReceiver whose only state is the activity group given to its constructor.
 */
package com.midenix.meila.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps a reference to the owning activity group; received broadcasts are currently ignored.
 */
class ThemeChangeReceiver extends BroadcastReceiver{
	final BaseActivityGroup group;
	ThemeChangeReceiver(BaseActivityGroup activityGroup)
	{
		group = activityGroup;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
