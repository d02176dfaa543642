/*
 * Passes every pull-to-refresh callback straight to loadData(true), with no mode check, unlike the
 * fragment's refresh listener.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.PullToRefreshBase;

//刷新监听器，重新刷新当前页面数据
class TagsLatestVtalkRefreshListener implements PullToRefreshBase.OnRefreshListener{
	final TagsLatestVtalkActivity activity;

	TagsLatestVtalkRefreshListener(TagsLatestVtalkActivity tagsLatestVtalkActivity) {
		activity = tagsLatestVtalkActivity;
	}

	@Override
	public void onRefresh() {
		activity.loadData(true);
	}

}
