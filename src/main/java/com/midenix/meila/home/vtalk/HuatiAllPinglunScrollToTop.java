/*
 * Runnable that moves the comment list so row 1 sits at the top edge; any exception is swallowed,
 * leaving the list where it was.
 */
package com.midenix.meila.home.vtalk;

class HuatiAllPinglunScrollToTop implements Runnable {
    final HuatiAllPinglunActivity activity;

    HuatiAllPinglunScrollToTop(HuatiAllPinglunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.listView.getRefreshableView().setSelectionFromTop(1, 0);
        }
        catch (Exception ex) {
        }
    }
}
