/*
 * On reaching the list end, asks the club list activity to load the next page of clubs.
 */
package com.midenix.meila.club;

import com.midenix.meila.widget.AutoLoadListView;

class ClubListLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

	final ClubListActivity activity;

	ClubListLoadMoreListener(ClubListActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onload() {
		activity.loadClubs();
	}
}
