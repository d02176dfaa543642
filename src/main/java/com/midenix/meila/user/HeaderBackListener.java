package com.midenix.meila.user;

import android.view.View;

/**
 * The title bar's back button of the user page.
 */
class HeaderBackListener implements View.OnClickListener {
	final UserOtherInfoShowActivity activity;

	HeaderBackListener(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any click calls the activity's back handling.
		activity.back();
	}
}
