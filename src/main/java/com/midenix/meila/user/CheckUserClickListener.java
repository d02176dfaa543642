/*
 * Adapter user-click callback that hands the clicked User to the owning CheckActivity's
 * jumpToOtherUserInfoShow and adds no logic of its own.
 */
package com.midenix.meila.user;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class CheckUserClickListener implements OnUserClickListener {
	final CheckActivity activity;

	CheckUserClickListener(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserClicked(User user) {
		this.activity.jumpToOtherUserInfoShow(user);
	}
}
