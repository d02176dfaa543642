/*
 * Scroll callback for the learn feed list that shows the back-to-top icon only while moving upward
 * past the top rows, pauses or restarts the banner loop, and tracks direction against the previous
 * first visible row.
 */
package com.midenix.meila.home;

import android.view.View;
import android.widget.AbsListView;

class LearnFeedScrollListener implements AbsListView.OnScrollListener {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedScrollListener(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Rows 0 and 1 count as the top; from row 2 on the banner pager is paused.
		if (firstVisibleItem > 1) {
			if (feedFragment.isScrollUp) {
				if (feedFragment.toTopImage.getVisibility() != View.VISIBLE) {
					feedFragment.toTopImage.setVisibility(View.VISIBLE);
				}
			} else {
				feedFragment.toTopImage.setVisibility(View.GONE);
			}
			feedFragment.pauseBannerLopperInPager();
		} else {
			feedFragment.toTopImage.setVisibility(View.GONE);
			feedFragment.restartBannerLopperIfActive();
		}

		// Direction is updated after the visibility check, so the icon follows the direction from
		// the previous call; an equal position keeps the old direction.
		if (firstVisibleItem < feedFragment.lastFirstVisibleItem) {
			feedFragment.isScrollUp = true;
		} else if (firstVisibleItem > feedFragment.lastFirstVisibleItem) {
			feedFragment.isScrollUp = false;
		}

		if (firstVisibleItem != feedFragment.lastFirstVisibleItem) {
			feedFragment.lastFirstVisibleItem = firstVisibleItem;
		}

		feedFragment.resetBannerAction();
	}
}
