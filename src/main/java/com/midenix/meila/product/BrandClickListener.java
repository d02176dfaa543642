/*
 * Click handler that opens the brand page for the brand slug, read from the current product's
 * attributes at click time.
 */
package com.midenix.meila.product;

import android.view.View;

class BrandClickListener implements View.OnClickListener {
    final ProductParameterActivity activity;

    BrandClickListener(ProductParameterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jumpToBrand(activity.product.getAttr().brand_slug);
    }

}
