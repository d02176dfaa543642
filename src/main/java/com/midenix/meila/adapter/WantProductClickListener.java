package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.product.ProductDetailActivity;

/**
 * Opens the product detail screen for a wanted product's slug when its thumbnail is tapped.
 */
class WantProductClickListener implements android.view.View.OnClickListener {

    final WantProductAdapter adapter;
    final SearchResultProduct product;

    WantProductClickListener(WantProductAdapter adapter, SearchResultProduct product) {
        super();
        this.adapter = adapter;
        this.product = product;
    }

    public void onClick(View v) {
        // The product is the one captured when the row was last bound.
        adapter.activity.startActivity(ProductDetailActivity.getStartActIntent(adapter.activity, this.product.slug));
    }
}
