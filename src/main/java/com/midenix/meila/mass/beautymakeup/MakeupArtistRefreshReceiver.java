/*
 * Any broadcast received sets the activity's needRefresh flag, regardless of the intent; the
 * receiver itself starts no load.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MakeupArtistRefreshReceiver extends BroadcastReceiver {
	final MakeupArtistActivity activity;

	MakeupArtistRefreshReceiver(MakeupArtistActivity makeupArtistActivity) {
		activity = makeupArtistActivity;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        activity.needRefresh = true;
    }
}
