/*
 * Pull-to-refresh callback that sets silentLoad on FreshHuatiActivity before calling
 * refreshData(true), so the flag is already set when the reload begins.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class FreshHuatiPullRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final FreshHuatiActivity activity;

	FreshHuatiPullRefreshListener(FreshHuatiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.silentLoad = true;
		this.activity.refreshData(true);
	}
}
