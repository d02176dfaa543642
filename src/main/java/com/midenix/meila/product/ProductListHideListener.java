/*
 * Click handler that closes the product list on the search results screen through
 * hideProductList().
 */
package com.midenix.meila.product;

import android.view.View;

class ProductListHideListener implements View.OnClickListener {
    final SearchResultActivity activity;

    ProductListHideListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideProductList();
    }
};
