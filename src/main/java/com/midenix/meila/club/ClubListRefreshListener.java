package com.midenix.meila.club;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull-to-refresh; a pull-down resets page to 0 so the result replaces the list.
 */
class ClubListRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final ClubListActivity activity;

	ClubListRefreshListener(ClubListActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onRefresh() {
		if (activity.refreshListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
			activity.page = 0;
		}
		activity.loadClubs();
	}
}
