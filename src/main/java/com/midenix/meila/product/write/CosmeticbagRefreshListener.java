/*
 * Reloads the cosmetic-bag product list on refresh, choosing the source by state: a search when
 * text is present, the product-list task when products are already loaded, and otherwise message 0
 * to the handler.
 */
package com.midenix.meila.product.write;

import android.text.TextUtils;

import com.midenix.meila.widget.PullToRefreshBase;

class CosmeticbagRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final SearchProductWithCosmeticbagActivity activity;
    
	CosmeticbagRefreshListener(SearchProductWithCosmeticbagActivity activity) {
		super();
		this.activity = activity;
	}

	public void onRefresh() {
        // A pull-down resets offset to 0 so the reload starts at the top; other modes keep the
        // current offset.
        activity.isFirstLoad = true;
        if (activity.productListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
			activity.offset = 0;
		}

        if (!TextUtils.isEmpty(activity.searchText)) {
            activity.searchProducts(activity.searchText);
        } 
        else if (activity.loadedProducts != null && activity.loadedProducts.size() > 0) {
            // The task manager may be null here, in which case a refresh with loaded products does
            // nothing further.
            if (activity.productTaskManager != null) {
				activity.productTaskManager.GetProductListTask();
			}
        } 
        else {
        	activity.handler.sendEmptyMessage(0);
        }
    }
}
