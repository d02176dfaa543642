/*
 * Jumps the list to row 1 with no offset; any exception during the jump is ignored.
 */
package com.midenix.meila.home.vtalk;

class ScrollToTopRunnable implements Runnable {
    final TopicDetailActivity activity;

    ScrollToTopRunnable(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            activity.contentListView.setSelectionFromTop(1, 0);
        } catch (Exception e) {
        }
    }
}
