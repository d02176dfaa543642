package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Loads the next page of the feed when the list reaches its end.
 */
class MeAutoLoadListener implements AutoLoadListView.OnAutoLoadListener {
	final MeActivity activity;

	MeAutoLoadListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onload() {
		// Pull-to-refresh resets pageIndex first; here it stays at the count held.
		activity.loadFeeds();
	}
}
