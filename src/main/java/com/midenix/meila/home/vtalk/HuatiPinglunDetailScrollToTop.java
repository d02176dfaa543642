/*
 * Runnable that puts row 0 of the comment detail list flush with the top edge.
 */
package com.midenix.meila.home.vtalk;

class HuatiPinglunDetailScrollToTop implements Runnable {
    final HuatiPinglunDetailActivity activity;

    HuatiPinglunDetailScrollToTop(HuatiPinglunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelectionFromTop(0, 0);
    }
}
