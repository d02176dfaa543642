/*
 * Asks the activity's handler for more dynamic data when the list auto-loads, but only while the
 * paging offset is positive; a pull-down refresh sets the offset back to zero.
 */
package com.midenix.meila.user.period;

import com.midenix.meila.widget.AutoLoadListView;

class LoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
	final PeriodHomeActivity activity;

	LoadMoreListener(PeriodHomeActivity periodHomeActivity) {
		this.activity = periodHomeActivity;
	}

	@Override
	public void onload() {
		if (activity.dynamicDataOffset>0) {
			activity.messageHandler.sendEmptyMessage(PeriodHomeActivity.HomeMessageCallback.MSG_REQUEST_DYNAMIC_DATA);
		}
	}
}
