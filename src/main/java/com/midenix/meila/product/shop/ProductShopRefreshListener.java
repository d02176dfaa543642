package com.midenix.meila.product.shop;

import com.midenix.meila.widget.PullToRefreshBase;

class ProductShopRefreshListener implements PullToRefreshBase.OnRefreshListener
{
	final ProductShopDetailActivity activity;
	ProductShopRefreshListener(ProductShopDetailActivity activity)
	{
		this.activity = activity;
	}
	
	public void onRefresh() {
		// Only a pull-down refresh resets pageOffset to 0 so message 0 reloads from the
		// first page.
		if (activity.pullListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
			activity.pageOffset = 0;
			activity.handler.sendEmptyMessage(0);
		}
	}

}
