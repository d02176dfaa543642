package com.midenix.meila.home;

import com.midenix.meila.adapter.ProductListListener;

/**
 * The filtered home list's product list listener; the list asks nothing of it.
 */
class ProductListListenerImpl implements ProductListListener {
    /**
     * Held but never used by the listener.
     */
    final HomeFilterSelectedActivity activity;

    ProductListListenerImpl(HomeFilterSelectedActivity activity) {
        this.activity = activity;
    }
}
