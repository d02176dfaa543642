/*
 * Pull-to-refresh callback that calls the compilation activity's loadData each time a refresh
 * fires, the same call the compilation click listener makes.
 */
package com.midenix.meila.home;

import com.midenix.meila.widget.PullToRefreshBase;

class CompilationRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final MakeupCompilationActivity activity;

	CompilationRefreshListener(MakeupCompilationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadData();
	}

}
