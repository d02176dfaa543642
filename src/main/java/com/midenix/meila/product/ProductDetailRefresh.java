package com.midenix.meila.product;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull-to-refresh for product detail; only a pull-down triggers a full refresh.
 */
class ProductDetailRefresh implements PullToRefreshBase.OnRefreshListener
{
	final ProductDetailActivity activity;

	ProductDetailRefresh( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onRefresh()
	{
		if (activity.pullListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH )
			activity.refreshList(true);
	}
}
