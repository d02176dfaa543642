package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Loads the next page of the user's topics when the list reaches its end.
 */
class UserLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
	final UserOtherInfoShowActivity activity;

	UserLoadMoreListener(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onload() {
		activity.currentMode = activity.modeLoadMore;
		// While a load is running this call does nothing, so repeated end-of-list calls are
		// dropped.
		activity.taskManager.getVtalksTask();
	}
}
