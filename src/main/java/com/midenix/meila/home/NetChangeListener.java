/*
 * Records the network state on the activity at each change. When the connection drops while the
 * best-feed fragment is visible and the guide allows it, a small-image-mode dialog is scheduled
 * for five seconds later.
 */
package com.midenix.meila.home;

import com.midenix.meila.api.NetChangeMonitor;
import com.midenix.meila.menu.GuideHolder;

class NetChangeListener implements NetChangeMonitor.OnNetChangeListener {
    final HomeBestFeedFragment fragment;

    NetChangeListener(HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onNetChanged(boolean isNetOk) {
		fragment.activity.isNetConnected = isNetOk;
		if (fragment.isVisible && !isNetOk && GuideHolder.isNeedSmallImgModeDialogShow()) {
			new SmallImgModeHandler(this).sendEmptyMessageDelayed(0, 5000);
		}
	}
}
