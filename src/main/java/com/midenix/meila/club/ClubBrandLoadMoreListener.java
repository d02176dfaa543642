/*
 * On reaching the list end, asks the club brand activity to load more topics.
 */
package com.midenix.meila.club;

import com.midenix.meila.widget.AutoLoadListView;

class ClubBrandLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

	final ClubBrandActivity activity;

	ClubBrandLoadMoreListener(ClubBrandActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onload() {
		activity.loadTopics();
	}
}
