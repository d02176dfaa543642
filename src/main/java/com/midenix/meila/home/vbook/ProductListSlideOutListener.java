package com.midenix.meila.home.vbook;

import com.midenix.meila.home.PanelSlideListener;

/**
 * The product list slid up: it is hidden.
 */
class ProductListSlideOutListener extends PanelSlideListener {
    ProductListSlideOutListener(VBookDetailActivity activity) {
        // true hides the product list when its slide ends.
        super(activity.productListLayout, true);
    }
}
