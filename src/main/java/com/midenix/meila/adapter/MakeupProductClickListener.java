/*
 * Click handler for a product in MakeupProductAdapter that opens the product detail screen by
 * slug.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.Product;
import com.midenix.meila.product.ProductDetailActivity;

class MakeupProductClickListener implements View.OnClickListener {
    final MakeupProductAdapter adapter;
    final Product product;

    MakeupProductClickListener(MakeupProductAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // A product without a slug does nothing on tap.
        if (!TextUtils.isEmpty(product.slug)) {
            // The adapter's activity both builds the intent and starts it. Only the slug is passed
            // to the detail screen.
            adapter.activity.startActivity(ProductDetailActivity.getStartActIntent(adapter.activity, product.slug));
        }
    }
}
