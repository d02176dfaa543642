/*
 * Click handler that calls back() on the scan add-product screen for whichever view it is set on.
 */
package com.midenix.meila.product;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ScanAddProductActivity activity;

    BackClickListener(ScanAddProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
};
