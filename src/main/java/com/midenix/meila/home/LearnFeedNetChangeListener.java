/*
 * Network-change callback that, when the connection goes inactive while the feed fragment is
 * resumed and GuideHolder says the small-image dialog is due, schedules that dialog through
 * LearnFeedSmallImgHandler.
 */
package com.midenix.meila.home;

import com.midenix.meila.api.NetChangeMonitor;
import com.midenix.meila.menu.GuideHolder;

/**
 * 网络环境变化监听。
 */
class LearnFeedNetChangeListener implements NetChangeMonitor.OnNetChangeListener {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedNetChangeListener(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onNetChanged(boolean isActive) {
		if (feedFragment.isResumed && !isActive && GuideHolder.isNeedSmallImgModeDialogShow()) {
			// Delay of 5000 ms; the handler rechecks isResumed() before showing anything.
			new LearnFeedSmallImgHandler(this).sendEmptyMessageDelayed(0, 5000L);
		}
	}
}
