/*
 * Handles a refresh gesture on the brand product list by searching the current tab again.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.PullToRefreshBase;

class BrandProductRefreshListener implements PullToRefreshBase.OnRefreshListener {
	BrandProductRefreshListener(BrandProductListActivity activity) {
		this.activity = activity;
	}
	
	final BrandProductListActivity activity;
	
	@Override
	public void onRefresh() {
		// A pull-down resets the tab's offset to 0; any other mode keeps the stored offset.
		if (activity.productList.getCurrentMode() == activity.productList.getPullDownMode())
			activity.pageIndices[activity.currentTab] = 0;

		activity.doSearch(activity.currentTab);
	}
}
