package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

import java.io.Serializable;

/**
 * Applies a changed user's follow status to the feeds, ignoring intents without a User extra.
 */
class LearnFeedUserChangedReceiver extends BroadcastReceiver {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedUserChangedReceiver(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;

		Serializable data = intent.getSerializableExtra("user");
		if (data == null || !(data instanceof User))
			return;

		User user = (User) data;

		// The scan runs off the main thread, so it only flips needNotify and never touches
		// views.
		new Thread(new LearnFeedUserSnsUpdateTask(this, user)).start();
	}
}
