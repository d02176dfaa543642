/*
 * Auto-load listener that asks ProductDetailActivity for the next chunk by calling
 * refreshList(false) on each load request.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.AutoLoadListView;

class ProductDetailLoadMore implements AutoLoadListView.OnAutoLoadListener
{
	final ProductDetailActivity activity;

	ProductDetailLoadMore( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onload()
	{
		activity.refreshList(false);
	}
}
