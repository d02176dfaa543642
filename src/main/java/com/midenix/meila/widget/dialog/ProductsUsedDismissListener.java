/*
 * Click handler that dismisses the products-used pop window on any click of the view it is
 * attached to.
 */
package com.midenix.meila.widget.dialog;

import android.view.View;

class ProductsUsedDismissListener implements View.OnClickListener {
    final ProductsUsedPopWindow dialog;

    ProductsUsedDismissListener(ProductsUsedPopWindow me) {
        dialog = me;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
