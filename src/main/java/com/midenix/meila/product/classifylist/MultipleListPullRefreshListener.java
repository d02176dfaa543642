/*
 * Turns a pull-to-refresh into a message for the activity's message handler, using the current
 * refresh mode as the message's what value; the refresh button reuses this path.
 */
package com.midenix.meila.product.classifylist;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Runs only on a pull down; REFRESH_SINGLE restarts from offset zero first.
 */
class MultipleListPullRefreshListener implements PullToRefreshBase.OnRefreshListener
{
	final MeilaMultipleListActivity activity;
	MultipleListPullRefreshListener(MeilaMultipleListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onRefresh()
	{
		// Any other list mode falls through without sending a message.
		if (activity.autoLoadListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH)
		{
			if (activity.refreshMode == MeilaMultipleListActivity.REFRESH_SINGLE)
				activity.pageOffset = 0;
			activity.messageHandler.sendEmptyMessage(activity.refreshMode);
		}

	}
}
