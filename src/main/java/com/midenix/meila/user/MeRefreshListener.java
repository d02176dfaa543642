package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * A pull from the top loads the user again and the feed from its first page.
 */
class MeRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final MeActivity activity;

	MeRefreshListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Reset before both loads so the feed replaces its list rather than appending.
		activity.pageIndex = 0;
		activity.loadUserInfo();
		activity.loadFeeds();
	}
}
