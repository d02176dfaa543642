package com.midenix.meila.product;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Refresh for the merchant list; a pull-down restarts paging from offset 0 before loading.
 */
class MerchantListRefreshListener implements PullToRefreshBase.OnRefreshListener
{
	final MerchantListActivity activity;

	MerchantListRefreshListener(MerchantListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		if(activity.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH)
		{
			activity.pageOffset = 0;
		}
		// Message 0 starts a load, using the current offset.
		activity.handler.sendEmptyMessage(0);
	}
}
