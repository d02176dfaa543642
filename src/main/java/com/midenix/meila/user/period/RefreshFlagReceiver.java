/*
 * Marks the activity as needing a reload for any broadcast it receives, without checking the
 * action, and leaves the reload itself to the activity.
 */
package com.midenix.meila.user.period;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshFlagReceiver extends BroadcastReceiver {
	final PeriodHomeActivity activity;

	RefreshFlagReceiver(PeriodHomeActivity periodHomeActivity) {
		this.activity = periodHomeActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.needsReload=true;
	}
}
