/*
 * Opens the product detail screen for the product's slug when the row's product name is tapped.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Product;
import com.midenix.meila.product.ProductDetailActivity;

class ProductNameClickListener implements android.view.View.OnClickListener {
    final CosmeticbagProductAdapter adapter;
    final Product product;

    ProductNameClickListener(CosmeticbagProductAdapter adapter, Product product) {
        super();
        this.adapter = adapter;
        this.product = product;
    }

    public void onClick(View v) {
        // The product must be non-null; the adapter creates this listener only inside its
        // product-not-null branch.
        adapter.activity.startActivity(ProductDetailActivity.getStartActIntent(adapter.activity, this.product.slug));
    }
}
