/*
 * Scroll listener that keeps the scrolling direction in FreshHuatiActivity's shared scrollingUp
 * and listPosition fields and shows or hides toTopIv from them. The button step runs before the
 * direction update, so visibility uses the direction found on the previous callback.
 */
package com.midenix.meila.user;

import android.view.View;
import android.widget.AbsListView;

class FreshHuatiScrollListener implements AbsListView.OnScrollListener {
	final FreshHuatiActivity activity;

	FreshHuatiScrollListener(FreshHuatiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// the to-top button shows only while scrolling back up past the first items
		if (firstVisibleItem > 1) {
			if (this.activity.scrollingUp) {
				if (this.activity.toTopIv.getVisibility() != View.VISIBLE)
					this.activity.toTopIv.setVisibility(View.VISIBLE);
			} else
				this.activity.toTopIv.setVisibility(View.GONE);
		} else {
			this.activity.toTopIv.setVisibility(View.GONE);
		}
		// Example: with a stored listPosition of 5, a new index of 3 sets scrollingUp to true and
		// 7 sets it false; an equal index keeps the last direction.
		if (firstVisibleItem < this.activity.listPosition) {
			this.activity.scrollingUp = true;
		} else if (firstVisibleItem > this.activity.listPosition) {
			this.activity.scrollingUp = false;
		}
		if (firstVisibleItem != this.activity.listPosition)
			this.activity.listPosition = firstVisibleItem;
	}
}
