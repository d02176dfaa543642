package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * A pull on the user page loads the user and the topics again from the first page.
 */
class UserRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final UserOtherInfoShowActivity activity;

	UserRefreshListener(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.currentMode = activity.modeRefresh;
		// The tab count is the topic offset, so 0 makes the next topic load start from the first
		// page.
		activity.setTabCount(0);
		new UserInfoLoadTask(activity).execute(activity.userSlug);
	}
}
