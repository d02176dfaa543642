/*
 * A pull-down refresh resets the offset to 0 before loading; other modes load from the current
 * offset, continuing the list.
 */
package com.midenix.meila.user.more;

import com.midenix.meila.widget.PullToRefreshBase;

class MoreAppRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final MoreAppActivity activity;

	MoreAppRefreshListener(MoreAppActivity act) {
		activity = act;
	}

	@Override
	public void onRefresh() {
		if (activity.autoListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
			activity.pageIndex = 0;
		}
		activity.loadData();
	}
}
