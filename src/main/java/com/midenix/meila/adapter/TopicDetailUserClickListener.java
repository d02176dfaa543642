package com.midenix.meila.adapter;

import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;

/**
 * Opens the profile of a user tapped in a topic list item.
 */
class TopicDetailUserClickListener implements OnUserClickListener {

	TopicDetailAdapter adapter;
	BaseActivityGroup activity;

	TopicDetailUserClickListener(TopicDetailAdapter mTopicDetailAdapter,
			BaseActivityGroup activity2) {
		this.adapter = mTopicDetailAdapter;
		this.activity = activity2;
	}

	@Override
    public void onUserClicked(User user) {
		activity.jumpToOtherUserInfoShow(user);
    }
}
