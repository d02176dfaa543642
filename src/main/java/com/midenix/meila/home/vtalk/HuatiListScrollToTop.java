/*
 * Runnable that jumps the inner topic list to row 0 at the top edge, swallowing any exception so a
 * failed jump does not crash.
 */
package com.midenix.meila.home.vtalk;

class HuatiListScrollToTop implements Runnable {
    final HuatiListActivity activity;

    HuatiListScrollToTop(HuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.innerListView.setSelectionFromTop(0, 0);
        }
        catch (Exception ex) {
        }
    }

}
