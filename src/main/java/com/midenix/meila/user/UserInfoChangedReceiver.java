package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

/**
 * The local user was changed elsewhere: the "me" page shows it as saved.
 */
class UserInfoChangedReceiver extends BroadcastReceiver {
	final MeActivity activity;

	UserInfoChangedReceiver(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The user is read from User.getLocalUser, not from the intent, so the page shows what was
		// saved.
		activity.user = User.getLocalUser();
		activity.updateViews();
	}
}
