/*
 * When the auto-loading list reaches its end, asks VideoChooseActivity to fetch more videos
 * through loadVideoList.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.widget.AutoLoadListView;

class ChooseLoadMoreListener implements AutoLoadListView.OnAutoLoadListener{

	final VideoChooseActivity activity;
	ChooseLoadMoreListener(VideoChooseActivity activity){
		this.activity=activity;
	}
	@Override
	public void onload() {
		activity.loadVideoList();
	}

}
