/*
 * Handles pull-to-refresh on the choose screen by calling loadVideoList.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.widget.PullToRefreshBase;

class ChooseRefreshListener implements PullToRefreshBase.OnRefreshListener{

	final VideoChooseActivity activity;
	ChooseRefreshListener(VideoChooseActivity activity){
		this.activity=activity;
	}
	@Override
	public void onRefresh() {
		// Only mode 1 resets currentOffset to 0 so the load starts from the first item; other
		// modes keep the offset.
		if (activity.refreshList.getCurrentMode() == 1) {
			activity.currentOffset = 0;
		}
		activity.loadVideoList();
	}
	
}
