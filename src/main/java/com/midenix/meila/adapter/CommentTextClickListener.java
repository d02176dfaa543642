/*
 * Click handler for a row's comment text that opens the product's comment detail screen.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Product;
import com.midenix.meila.product.ProductCommentDetailActivity;

/**
 * Same behavior as CosmeticbagCommentClickListener, for taps on the comment text.
 */
class CommentTextClickListener implements android.view.View.OnClickListener {
    final CosmeticbagProductAdapter adapter;
    final Product product;

    CommentTextClickListener(CosmeticbagProductAdapter adapter, Product p) {
        super();
        this.adapter = adapter;
        this.product = p;
    }

    public void onClick(View v) {
        // Nothing happens if the row has no product or the product has no slug. The other
        // arguments, null, 0 and false, go to getStartActIntent unchanged.
        if (this.product != null && this.product.slug != null) {
            adapter.activity.startActivity(ProductCommentDetailActivity.getStartActIntent(adapter.activity,
                    this.product.slug, null, 0, false));
        }
    }
}
