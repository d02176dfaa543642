/*
 * Opens ProductDetailActivity for the tapped product in the search result list.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.SearchResultProduct;

class ProductListItemClick implements AdapterView.OnItemClickListener
{
	final ProductListActivity activity;

	ProductListItemClick( ProductListActivity activity )
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter position counts the list's header rows, so they are subtracted to index
		// resultList, e.g. position 3 with one header gives item 2.
		SearchResultProduct product = this.activity.resultList.get(position - this.activity.productListView.getRefreshableView().getHeaderViewsCount());
		activity.startActivity(ProductDetailActivity.getStartActIntent(activity.currentActivity, product.getSlug()));
	}
}
