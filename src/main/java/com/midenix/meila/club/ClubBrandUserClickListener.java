/*
 * Forwards a user tapped in a club brand list to the activity's jumpToOtherUserInfoShow, passing
 * that user unchanged.
 */
package com.midenix.meila.club;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class ClubBrandUserClickListener implements OnUserClickListener {

	final ClubBrandActivity activity;

	ClubBrandUserClickListener(ClubBrandActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onUserClicked(User user) {
		activity.jumpToOtherUserInfoShow(user);
	}
}
