/*
 * Sends any user clicked in a topic list straight to the activity group's other-user profile
 * screen. The user is passed through without a null check, so the receiver gets whatever the
 * caller supplied.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;

/**
 * Opens the profile of a user tapped in a topic list item.
 */
class TopicDetailUserClickListener implements OnUserClickListener {

	TopicDetailAdapter adapter;
	BaseActivityGroup activity;

	TopicDetailUserClickListener(TopicDetailAdapter adapter,
			BaseActivityGroup activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
    public void onUserClicked(User user) {
		activity.jumpToOtherUserInfoShow(user);
    }
}
