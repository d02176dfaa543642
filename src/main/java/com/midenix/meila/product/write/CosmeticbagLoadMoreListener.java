/*
 * When the auto-load list asks for more, loads the next page only once offset is above zero; with
 * no search text it posts message 0 to the handler, otherwise it reruns the current search.
 */
package com.midenix.meila.product.write;

import android.text.TextUtils;

import com.midenix.meila.widget.AutoLoadListView;

class CosmeticbagLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final SearchProductWithCosmeticbagActivity activity;
    
	CosmeticbagLoadMoreListener(SearchProductWithCosmeticbagActivity activity) {
		super();
		this.activity = activity;
	}

	public void onload() {
        if (activity.offset > 0) {
            if (TextUtils.isEmpty(activity.searchText)) {
            	activity.handler.sendEmptyMessage(0);
            } 
            else {
                activity.searchProducts(activity.searchText);
            }
        }
    }
}
