/*
 * Sets the activity's needRefresh flag for every broadcast received, ignoring context and intent;
 * it behaves the same as TagVTalkReceiver.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TagVTalkRefreshReceiver extends BroadcastReceiver {
	final TagVTalkListActivity activity;

	TagVTalkRefreshReceiver(TagVTalkListActivity tagVTalkListActivity) {
		activity = tagVTalkListActivity;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
		activity.needRefresh = true;
    }
}
