/*
 * Forwards a user tapped in the club list to the activity's jumpToOtherUserInfoShow, passing that
 * user unchanged.
 */
package com.midenix.meila.club;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class ClubListUserClickListener implements OnUserClickListener {

	final ClubListActivity activity;

	ClubListUserClickListener(ClubListActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onUserClicked(User user) {
		activity.jumpToOtherUserInfoShow(user);
	}
}
