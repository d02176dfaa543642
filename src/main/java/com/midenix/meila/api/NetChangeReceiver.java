/*
 * Reads the monitor's listener field on every broadcast instead of keeping its own copy, so a
 * listener set or cleared on the monitor later counts at once.
 */
package com.midenix.meila.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the monitor's listener whether the network is up each time the connectivity changes.
 */
class NetChangeReceiver extends BroadcastReceiver {
	final NetChangeMonitor monitor;

	NetChangeReceiver(NetChangeMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no listener, the connectivity service is not even asked.
		if (monitor.listener == null)
			return;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network both count as down.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		monitor.listener.onNetChanged(info != null && info.isConnected());
	}
}
