package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收，标记需要更新。
 */
class LearnFeedChangeReceiver extends BroadcastReceiver {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedChangeReceiver(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only sets a flag; the update is carried out later by code that reads isPlaceholderFlag.
		feedFragment.isPlaceholderFlag = true;
	}
}
