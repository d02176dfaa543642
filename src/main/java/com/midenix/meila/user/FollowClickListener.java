package com.midenix.meila.user;

import android.view.View;

/**
 * Follows the shown user, or stops following one already followed; needs a login.
 */
class FollowClickListener implements View.OnClickListener {
	final UserOtherInfoShowActivity activity;

	FollowClickListener(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.showUser != null && activity.checkUserLogin(null)) {
			// 10: followed, 11: following each other.
			boolean followed = activity.showUser.sns_status == 10 || activity.showUser.sns_status == 11;
			// Any other sns_status counts as not followed, so the click follows that user.
			new FollowUserTask(activity, !followed).execute();
		}
	}
}
