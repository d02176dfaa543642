package com.midenix.meila.home.vbook;

import com.midenix.meila.home.PanelSlideListener;

/**
 * The product list, made visible before it slid down, stays in place.
 */
class ProductListSlideInListener extends PanelSlideListener {
    ProductListSlideInListener(VBookDetailActivity activity) {
        // false keeps the product list visible after it slides in.
        super(activity.productListLayout, false);
    }
}
