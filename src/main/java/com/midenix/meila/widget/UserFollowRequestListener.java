/*
 * Starts a follow request for the layout's user when the follow view asks, showing a progress bar
 * and passing the outcome to a FollowResultCallback.
 */
package com.midenix.meila.widget;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.User;

class UserFollowRequestListener implements LoadingFollowView.FavorCallback {

	final UserInfoLayout layout;

	UserFollowRequestListener(UserInfoLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onDoFavorRequest(User user) {
		layout.followView.setProgressBarVisible(true);
		// The slug comes from layout.user, not from the user argument.
		layout.userDataManager.doFollow(layout.snsStatus,
				layout.user.slug,
				MeilaJump.JumpLabel.user.name(),
				new FollowResultCallback(this));
	}
}
