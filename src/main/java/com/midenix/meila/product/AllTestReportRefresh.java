package com.midenix.meila.product;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull-to-refresh listener for the test-report list.
 */
class AllTestReportRefresh implements PullToRefreshBase.OnRefreshListener
{
	final ProductAllTestReportActivity activity;

	AllTestReportRefresh( ProductAllTestReportActivity activity )
	{
		this.activity = activity;
	}

	public void onRefresh()
	{
		// Only a pull-down resets paging and reloads; any other mode is ignored here.
		if ( this.activity.topicListView.getCurrentMode() != PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH )
			;
		else
		{
			// Resetting to zero before messaging the handler makes the reload start from the first
			// page.
			this.activity.pageOffset = 0;
			activity.handler.sendEmptyMessage(0);
		}
	}
}
