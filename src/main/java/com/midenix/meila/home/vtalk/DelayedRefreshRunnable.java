package com.midenix.meila.home.vtalk;

/**
 * Puts the topic's first row at the top of the list; a list that is gone is left alone.
 */
class DelayedRefreshRunnable implements Runnable {
    final HuatiDetailActivity activity;

    DelayedRefreshRunnable(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This runs later, when the list may already be gone, and any exception is dropped.
        try {
            activity.listView.setSelectionFromTop(1, 0);
        } catch (Exception e) {
        }
    }
}
