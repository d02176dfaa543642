package com.midenix.meila.home;

import com.midenix.meila.widget.PullToRefreshBase;

class LearnFeedRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedRefreshListener(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onRefresh() {
		// Data is requested and loadCount is incremented only when the list reports mode 1.
		if (feedFragment.autoLoadListView.getCurrentMode() == 1) {
			feedFragment.reloadFromStart();
			feedFragment.loadCount++;
		}
	}
}
