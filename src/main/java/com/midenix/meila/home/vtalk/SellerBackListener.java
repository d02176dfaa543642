/*
 * Click listener for the seller list screen that calls back() on the activity for any view it is
 * attached to.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

class SellerBackListener implements View.OnClickListener {
    final SellerListActivity activity;

    SellerBackListener(SellerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.back();
    }
}
