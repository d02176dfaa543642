/*
 * Handles a tap on a product in the cosmetic-bag list: in submit mode it queues the product with
 * the task manager keyed by its slug, otherwise it returns the product to the caller by broadcast
 * and activity result, then goes back.
 */
package com.midenix.meila.product.write;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.SearchResultProduct;

class CosmeticbagItemClickListener implements AdapterView.OnItemClickListener {
    final SearchProductWithCosmeticbagActivity activity;
    
    CosmeticbagItemClickListener(SearchProductWithCosmeticbagActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count toward the position, so they are subtracted to index productList; with
        // one header, a tap at position 3 picks element 2.
        SearchResultProduct product = activity.productList.get(position - activity.productInnerListView.getHeaderViewsCount());
        if (activity.needSubmitToServer) {
        	activity.productTaskManager.addProductTask("" + product.slug, product);
        }
        else {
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
}
