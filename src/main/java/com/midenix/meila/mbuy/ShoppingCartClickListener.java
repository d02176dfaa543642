package com.midenix.meila.mbuy;

import android.view.View;

import com.midenix.meila.bean.MbuyShoppingCart;
import com.midenix.meila.bean.MeilaJump;

/**
 * Opens the cart through the jump target the home data gives it.
 */
class ShoppingCartClickListener implements View.OnClickListener {
    final MbuyHomeActivity activity;
    final MbuyShoppingCart cart;

    /**
     * Each cart from the home data gets its own listener, so the jump it opens belongs to that
     * data.
     */
    ShoppingCartClickListener(MbuyHomeActivity activity, MbuyShoppingCart cart) {
        this.activity = activity;
        this.cart = cart;
    }

    @Override
    public void onClick(View v) {
        // The jump data and label pass through unchanged.
        MeilaJump.jump(activity, cart.jump_data, cart.jump_label);
    }
}
