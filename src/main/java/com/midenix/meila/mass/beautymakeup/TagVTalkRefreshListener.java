/*
 * Passes every pull-to-refresh callback straight to loadData(true), without the mode check the
 * fragment's refresh listener applies.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.PullToRefreshBase;

//刷新监听器，重新刷新当前页面数据
class TagVTalkRefreshListener implements PullToRefreshBase.OnRefreshListener{
	final TagVTalkListActivity activity;

	TagVTalkRefreshListener(TagVTalkListActivity tagVTalkListActivity) {
		activity = tagVTalkListActivity;
	}

	@Override
	public void onRefresh() {
		activity.loadData(true);
	}

}
