/*
 * Refresh listener for the product list: a pull-down resets pageIndex to 0 before loadData, while
 * any other mode loads on from the current index.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.PullToRefreshBase;

class ProductListRefresh implements PullToRefreshBase.OnRefreshListener
{
	final ProductListActivity activity;

	ProductListRefresh( ProductListActivity activity )
	{
		this.activity = activity;
	}

	public void onRefresh()
	{
		if ( this.activity.productListView.getCurrentMode() == this.activity.productListView.getPullDownMode() )
			this.activity.pageIndex = 0;
		activity.loadData();
	}
}
