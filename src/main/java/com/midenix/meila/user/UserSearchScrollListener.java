package com.midenix.meila.user;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

/**
 * Hides the keyboard on drag and toggles the to-top button by scroll direction.
 */
class UserSearchScrollListener implements AbsListView.OnScrollListener {
	final UserSearchActivity activity;

	UserSearchScrollListener(UserSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// State 1 is a touch drag, so the keyboard closes once the user starts scrolling by
		// finger.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			ToastUtil.hideSoftInput(this.activity.currentActivity);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// the to-top button shows only while scrolling back up past the first items
		if (firstVisibleItem > 1) {
			if (this.activity.scrollingUp) {
				if (this.activity.toTopButton.getVisibility() != View.VISIBLE) {
					this.activity.toTopButton.setVisibility(View.VISIBLE);
				}
			} else {
				this.activity.toTopButton.setVisibility(View.GONE);
			}
		} else {
			this.activity.toTopButton.setVisibility(View.GONE);
		}
		// Moving to a lower first-visible index than last time means scrolling up.
		// An equal index leaves the direction unchanged.
		if (firstVisibleItem < this.activity.lastFirstVisibleItem) {
			this.activity.scrollingUp = true;
		} else if (firstVisibleItem > this.activity.lastFirstVisibleItem) {
			this.activity.scrollingUp = false;
		}
		if (firstVisibleItem != this.activity.lastFirstVisibleItem)
			this.activity.lastFirstVisibleItem = firstVisibleItem;
	}
}
