/*
 * Auto-load callback for the shop list: it asks the detail activity's handler for more data with
 * message 0, but only while pageOffset is above 0, so an offset of 0 triggers no load.
 */
package com.midenix.meila.product.shop;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * 加载更多
 *
 */
class ProductShopLoadMoreListener implements AutoLoadListView.OnAutoLoadListener
{
	final ProductShopDetailActivity activity;
	ProductShopLoadMoreListener(ProductShopDetailActivity activity)
	{
		this.activity = activity;
	}
	public void onload() {
		if(activity.pageOffset>0)
			activity.handler.sendEmptyMessage(0);
	}

}
