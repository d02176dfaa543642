package com.midenix.meila.user;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the user page: 4, sent on each resume of one's own page, shows the background guide
 * the first time.
 */
class UserMessageCallback implements Handler.Callback {
	final UserOtherInfoShowActivity activity;

	UserMessageCallback(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A missing isBgFrist pref counts as true, so the guide shows until the pref is set to
		// false.
		if (msg.what == 4 && activity.prefs.getBoolean("isBgFrist", true)) {
			activity.showcaseGuide();
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
