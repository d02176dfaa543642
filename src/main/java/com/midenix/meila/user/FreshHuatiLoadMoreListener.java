/*
 * Auto-load callback that asks FreshHuatiActivity for more items through refreshData(false),
 * unlike pull-to-refresh, which passes true.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class FreshHuatiLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
	final FreshHuatiActivity activity;

	FreshHuatiLoadMoreListener(FreshHuatiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onload() {
		this.activity.refreshData(false);
	}
}
