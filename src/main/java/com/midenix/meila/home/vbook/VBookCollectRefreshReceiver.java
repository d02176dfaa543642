/*
 * Reloads the collect list from its first page whenever the registered broadcast arrives, by
 * resetting page to 0 and calling loadData().
 */
package com.midenix.meila.home.vbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VBookCollectRefreshReceiver extends BroadcastReceiver{

    final VBookCollectActivity activity;

    VBookCollectRefreshReceiver(VBookCollectActivity activity) {

        this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.page = 0;
		activity.loadData();
	}
	
}
