/*
 * When the list reaches its end, sets hasMore so VideoListTask keeps the scroll position, then
 * calls loadVideos with the current page.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.widget.AutoLoadListView;

class VideoLoadMoreListener implements AutoLoadListView.OnAutoLoadListener{

	final VideoActivity activity;
	VideoLoadMoreListener(VideoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onload() {
		activity.hasMore = true;
		activity.loadVideos(activity.currentPage);
	}

}
