/*
 * Auto-load-more callback for the learn feed list that sends message code 22 to the fragment's
 * handler once a page offset has been recorded.
 */
package com.midenix.meila.home;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoLoadListView;

/**
 * 列表自动加载更多监听。
 */
class LearnFeedAutoLoadListener implements AutoLoadListView.OnAutoLoadListener {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedAutoLoadListener(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onload() {
		LogUtil.e("tim", "listview auto load : offset = " + feedFragment.pageOffset);
		// With pageOffset at 0 or below, reaching the list end sends nothing.
		if (feedFragment.pageOffset > 0) {
			feedFragment.handler.sendEmptyMessage(22);
		}
	}
}
