/*
 * Handles pull-to-refresh on VideoActivity by calling loadVideos with the current page.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.widget.PullToRefreshBase;

class VideoRefreshListener implements PullToRefreshBase.OnRefreshListener{

	final VideoActivity activity;
	VideoRefreshListener(VideoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onRefresh() {
		// Mode 1 resets videoPageIndex to 0, which VideoListTask treats as a first page and uses
		// to clear the list; other modes keep the offset.
		if (activity.autoLoadListView.getCurrentMode() == 1) {
			activity.videoPageIndex = 0;
		}
		activity.loadVideos(activity.currentPage);
	}

}
