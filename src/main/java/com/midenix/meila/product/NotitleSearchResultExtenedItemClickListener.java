/*
 * Item click handler that opens the detail screen for the tapped product in the extended search
 * results.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.SearchResultProduct;

class NotitleSearchResultExtenedItemClickListener implements AdapterView.OnItemClickListener
{
	final NotitleSearchResultActivityExtened activity;

	NotitleSearchResultExtenedItemClickListener(NotitleSearchResultActivityExtened activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// List positions include header views, so the header count is subtracted; with one header,
		// position 3 maps to results index 2.
		SearchResultProduct product= activity.results.get(position - activity.resultListView.getHeaderViewsCount());
		activity.startActivity(ProductDetailActivity.getStartActIntent(activity.currentActivity, product.getSlug()));
	}
}
