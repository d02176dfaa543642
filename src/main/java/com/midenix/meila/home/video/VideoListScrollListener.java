/*
 * Ties the comment list's scrolling to the video player and the input bar.
 */
package com.midenix.meila.home.video;

import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class VideoListScrollListener implements AbsListView.OnScrollListener {
	final VideoDetailActivity activity;

	VideoListScrollListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 1: the user started scrolling by touch
		if (scrollState == 1) {
			// A touch scroll closes the attachment and emoji panel and the soft keyboard so they
			// do not cover the list.
			activity.keyBoard.hideFujianAndEmoj();
			ToastUtil.hideSoftInput(activity.currentActivity);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Every scroll event repositions the player and stores the first visible row index in
		// pendingState.
		activity.moveVideoPlayer();
		activity.pendingState = firstVisibleItem;
	}
}
