package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收，标记需要刷新。
 */
class LearnFeedRefreshReceiver extends BroadcastReceiver {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedRefreshReceiver(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only sets the pendingReload flag; no reload happens inside the receiver.
		feedFragment.pendingReload = true;
	}
}
