/*
 * On a pull-down refresh, resets the dynamic data offset to zero and asks the activity's handler
 * to request dynamic data again; other refresh modes do nothing here.
 */
package com.midenix.meila.user.period;

import com.midenix.meila.widget.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener {
	final PeriodHomeActivity activity;

	RefreshListener(PeriodHomeActivity periodHomeActivity) {
		this.activity = periodHomeActivity;
	}

	@Override
	public void onRefresh() {
		if (activity.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
			activity.dynamicDataOffset=0;
			activity.messageHandler.sendEmptyMessage(PeriodHomeActivity.HomeMessageCallback.MSG_REQUEST_DYNAMIC_DATA);
		}
	}
}
