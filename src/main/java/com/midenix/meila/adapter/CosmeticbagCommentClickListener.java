/*
 * Launches the product comment detail screen from the owning adapter's activity. The target is
 * keyed by the slug of the product captured when the listener was built.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Product;
import com.midenix.meila.product.ProductCommentDetailActivity;

/**
 * Opens comment details for the product; does nothing when the product or its slug is null.
 */
class CosmeticbagCommentClickListener implements android.view.View.OnClickListener {
    final CosmeticbagProductAdapter adapter;
    final Product product;

    CosmeticbagCommentClickListener(CosmeticbagProductAdapter adapter, Product product) {
        super();
        this.adapter = adapter;
        this.product = product;
    }

    public void onClick(View v) {
        if (this.product != null && this.product.slug != null) {
            // Only the slug identifies the product here; the other three arguments are fixed at
            // null, 0 and false for every click.
            adapter.activity.startActivity(ProductCommentDetailActivity.getStartActIntent(adapter.activity,
                    this.product.slug, null, 0, false));
        }
    }
}
