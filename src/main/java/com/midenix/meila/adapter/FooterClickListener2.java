package com.midenix.meila.adapter;

import android.view.View;

/**
 * Opens the ingredients screen for the adapter's product.
 */
class FooterClickListener2 implements View.OnClickListener {
    final ProductDetailFooterAdapter adapter;

    FooterClickListener2(ProductDetailFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.openIngredientsDetail();
    }
}
