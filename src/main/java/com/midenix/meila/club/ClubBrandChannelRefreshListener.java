package com.midenix.meila.club;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull-to-refresh for channels; a pull-down resets page to 0 so the next result replaces the list.
 */
class ClubBrandChannelRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final ClubBrandChannelListActivity activity;

	ClubBrandChannelRefreshListener(ClubBrandChannelListActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onRefresh() {
		if (activity.refreshListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
			activity.page = 0;
		}
		activity.loadChannels();
	}
}
