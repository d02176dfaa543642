package com.midenix.meila.product;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.SearchResultProduct;

/**
 * Opens product detail for the tapped search result.
 */
class ProductListItemClick implements AdapterView.OnItemClickListener
{
	final ProductListActivity activity;

	ProductListItemClick( ProductListActivity paramProductListActivity )
	{
		this.activity = paramProductListActivity;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// Header rows are subtracted so the list position maps to the index in resultList, e.g.
		// position 2 with 1 header gives 1.
		SearchResultProduct localSearchResultProduct = (SearchResultProduct)this.activity.resultList.get(paramInt - this.activity.productListView.getRefreshableView().getHeaderViewsCount());
		activity.startActivity(ProductDetailActivity.getStartActIntent(activity.currentActivity, localSearchResultProduct.getSlug()));
	}
}
