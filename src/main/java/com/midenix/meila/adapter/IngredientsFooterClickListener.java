/*
 * Thin click handler for the product detail footer. All the work, including which product is used,
 * stays in ProductDetailFooterAdapter.openIngredientsDetail.
 */
package com.midenix.meila.adapter;

import android.view.View;

/**
 * Opens the ingredients screen for the adapter's product.
 */
class IngredientsFooterClickListener implements View.OnClickListener {
    final ProductDetailFooterAdapter adapter;

    IngredientsFooterClickListener(ProductDetailFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.openIngredientsDetail();
    }
}
