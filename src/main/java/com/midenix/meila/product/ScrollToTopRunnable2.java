package com.midenix.meila.product;

class ScrollToTopRunnable2 implements Runnable {
    final WareOnSaleListActivity activity;

    ScrollToTopRunnable2(WareOnSaleListActivity activity) {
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
