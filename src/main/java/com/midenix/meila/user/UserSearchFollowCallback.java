/*
 * Follow listener bound to one User. On success it asks UserSearchActivity to broadcast that
 * user's status change; OnFailed does nothing, so nothing is broadcast then.
 */
package com.midenix.meila.user;

import com.midenix.meila.api.FollowManager;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;

class UserSearchFollowCallback implements FollowManager.FollowListener {
	final UserSearchActivity activity;
	final User user;

	UserSearchFollowCallback(UserSearchActivity activity, User user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void OnOK(int id, String msg, String tag) {
		activity.broadcastStatusChange(this.user);
	}

	@Override
	public void OnFailed(ServerResult result, String tag, String obj) {

	}
}
