package com.midenix.meila.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.NetworkUtil;

/**
 * When the network comes back while the guide still waits for the server constants, it asks for
 * them again.
 */
class NetworkChangeReceiver extends BroadcastReceiver
{
	final GuideActivity activity;

	NetworkChangeReceiver(GuideActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The guide asks again only when the network is up and the constants are still missing.
		// Every later broadcast repeats the request until they load.
		if (NetworkUtil.isNetworkAvailable() && !activity.localConstLoaded)
		{
			activity.fetchConst();
		}
	}
}
