package com.midenix.meila.club;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull-to-refresh handler; a pull-down restarts from the top and reloads the club header too.
 */
class ClubBrandRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final ClubBrandActivity activity;

	ClubBrandRefreshListener(ClubBrandActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onRefresh() {
		if (activity.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
			activity.topicOffset = 0;
			activity.loadClubPage();
		}
		// Topics load in every mode, so a mode other than 1 continues from the current
		// topicOffset.
		activity.loadTopics();
	}
}
