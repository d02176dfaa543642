package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Loads the shown user again, without touching the topics.
 */
class UserInfoRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final UserOtherInfoShowActivity activity;

	UserInfoRefreshListener(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Neither currentMode nor the tab count is changed here, unlike in UserRefreshListener.
		new UserInfoLoadTask(activity).execute(activity.userSlug);
	}
}
