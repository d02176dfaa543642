/*
 * A Runnable that puts the first row of the activity's ware list flush with the top of the list,
 * at zero offset. Whoever holds it decides when it runs.
 */
package com.midenix.meila.product;

class WareListScrollToTopRunnable implements Runnable {
    final WareOnSaleListActivity activity;

    WareListScrollToTopRunnable(WareOnSaleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Jumps to item 0. Any failure is ignored.
        try {
            activity.refreshableList.setSelectionFromTop(0, 0);
        } catch (Exception e) {
        }
    }

};
