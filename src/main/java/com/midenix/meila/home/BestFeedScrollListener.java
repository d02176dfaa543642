/*
 * Ties the best-feed list's scrolling to its back-to-top button and its banner. The banner loops
 * only while item 0 or 1 is the first visible item. Beyond that, the button shows only while the
 * user was last scrolling toward the top.
 */
package com.midenix.meila.home;

import android.view.View;
import android.widget.AbsListView;

class BestFeedScrollListener implements AbsListView.OnScrollListener {
    final HomeBestFeedFragment fragment;

    BestFeedScrollListener(HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// 当顶部反回，显示顶部，否则隐藏
		if (firstVisibleItem > 1) {
			if (fragment.loading) {
				if (fragment.toTopView.getVisibility() != View.VISIBLE)
					fragment.toTopView.setVisibility(View.VISIBLE);
			}
			else
				fragment.toTopView.setVisibility(View.GONE);
			// 图片轮播器暂停
			fragment.pauseBannerLoper();
		}
		else {
			fragment.toTopView.setVisibility(View.GONE);
			// 图片轮播器开始滚动
			fragment.startBannerLopper();
		}
		// Here pendingLoadCount holds the previous first visible item: 5 after 6 sets loading
		// true, and 6 after 5 sets it false. This runs after the visibility check, so the button
		// reacts on the next callback.
		if (firstVisibleItem < fragment.pendingLoadCount)
			fragment.loading = true;
		else if (firstVisibleItem > fragment.pendingLoadCount)
			fragment.loading = false;
		if (firstVisibleItem != fragment.pendingLoadCount)
			fragment.pendingLoadCount = firstVisibleItem;
		fragment.resetBannerAction();
	}
}
