package com.midenix.meila.product;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull-to-refresh for product detail; only mode 1 triggers a full refresh.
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
		if (activity.pullListView.getCurrentMode() == 1 )
			activity.refreshList(true);
	}
}
