/*
 * When the list auto-loads at its end, asks the channel list activity to fetch the next page of
 * channels.
 */
package com.midenix.meila.club;

import com.midenix.meila.widget.AutoLoadListView;

class ClubBrandChannelLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

	final ClubBrandChannelListActivity activity;

	ClubBrandChannelLoadMoreListener(ClubBrandChannelListActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onload() {
		activity.loadChannels();
	}
}
