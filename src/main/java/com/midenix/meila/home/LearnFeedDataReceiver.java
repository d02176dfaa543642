package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收，标记需要刷新。
 */
class LearnFeedDataReceiver extends BroadcastReceiver {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedDataReceiver(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only sets a flag; the actual reload is deferred to code that reads pendingReload.
		feedFragment.pendingReload = true;
	}
}
