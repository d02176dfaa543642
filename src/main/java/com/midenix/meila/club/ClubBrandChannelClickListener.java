/*
 * Routes clicks on the channel list screen by view id: the left icon goes back, and either search
 * view opens search with null arguments. Other ids do nothing.
 */
package com.midenix.meila.club;

import android.view.View;

import com.midenix.meila.R;

class ClubBrandChannelClickListener implements View.OnClickListener {

	final ClubBrandChannelListActivity activity;

	ClubBrandChannelClickListener(ClubBrandChannelListActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			activity.back();
			break;
		case R.id.item_search_edittext: // click search
		case R.id.txtSearch: // go to search page
			activity.jumpToSearchHuatiWithTabs(null,null);
			break;
		}
	}
}
