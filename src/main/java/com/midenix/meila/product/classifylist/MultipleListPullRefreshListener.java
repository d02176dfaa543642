package com.midenix.meila.product.classifylist;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Runs only when the list reports mode 1; mode 273 restarts from offset zero first.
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
		if (activity.autoLoadListView.getCurrentMode() == 1)
		{
			if (activity.refreshMode == 273)
				activity.pageOffset = 0;
			activity.messageHandler.sendEmptyMessage(activity.refreshMode);
		}

	}
}
