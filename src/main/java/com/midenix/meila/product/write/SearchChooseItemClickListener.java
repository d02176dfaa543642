/*
 * Returns the tapped product to the caller: it builds an intent carrying banner, name, slug and
 * the product itself, broadcasts it, sets it as the OK result and goes back.
 */
package com.midenix.meila.product.write;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.SearchResultProduct;

class SearchChooseItemClickListener implements AdapterView.OnItemClickListener {
    final SearchProductForChooseActivity activity;
    
	SearchChooseItemClickListener(SearchProductForChooseActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include list headers, so the header count is subtracted; with two headers a
        // tap at position 2 picks products[0].
        SearchResultProduct product = activity.products.get(position - activity.productListView.getHeaderViewsCount());
        Intent intent = new Intent("search product for choose");
        intent.putExtra("url", product.getBanner());
        intent.putExtra("name", product.getName());
        intent.putExtra("slug", product.getSlug());
        intent.putExtra("SearchResultProduct", product);
        activity.sendBroadcast(intent);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.back();
    }
}
