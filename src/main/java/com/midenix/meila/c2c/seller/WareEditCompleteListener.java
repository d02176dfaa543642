/*
 * Callback from the ware status fragment. It turns editMode off on the seller ware screen and then
 * refreshes the title.
 */
package com.midenix.meila.c2c.seller;

class WareEditCompleteListener implements SellerWaresaleStatusFragment.EditCompleteCallback {
    final SellerWareActivity activity;

    WareEditCompleteListener(SellerWareActivity sellerWareActivity) {
        this.activity = sellerWareActivity;
    }

    @Override
    public void onEditComplete() {
        activity.editMode = false;
        activity.refreshTitle();
    }
}
