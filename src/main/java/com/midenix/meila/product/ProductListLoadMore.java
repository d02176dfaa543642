/*
 * Auto-load listener that calls loadData on ProductListActivity each time the list asks for more
 * rows.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.AutoLoadListView;

class ProductListLoadMore implements AutoLoadListView.OnAutoLoadListener
{
	final ProductListActivity activity;

	ProductListLoadMore( ProductListActivity activity )
	{
		this.activity = activity;
	}

	public void onload()
	{
		activity.loadData();
	}
}
