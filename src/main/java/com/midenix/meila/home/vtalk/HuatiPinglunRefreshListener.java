/*
 * Pull-to-refresh handler: reloads the topic only when the list reports mode 1. In any other mode
 * it ends the refresh at once so the indicator does not stay.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.PullToRefreshBase.OnRefreshListener;

class HuatiPinglunRefreshListener implements OnRefreshListener{
	final HuatiPinglunDetailActivity activity;
	HuatiPinglunRefreshListener(HuatiPinglunDetailActivity parent){
		this.activity=parent;
	}

	@Override
	public void onRefresh() {
		if (activity.autoLoadListView.getCurrentMode() == 1) {
			activity.loadTopic();
		}
		else {
			activity.autoLoadListView.onRefreshComplete();
		}
	}
}
