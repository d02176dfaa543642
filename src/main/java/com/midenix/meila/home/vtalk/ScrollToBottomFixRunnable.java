package com.midenix.meila.home.vtalk;

/**
 * Ends a smooth scroll and jumps to the exact position, since smooth scrolling may stop short.
 */
class ScrollToBottomFixRunnable implements Runnable {
    final ScrollToBottomRunnable owner;
    final int position;

    ScrollToBottomFixRunnable(ScrollToBottomRunnable s, int p) {
        this.owner = s;
        this.position = p;
    }

    public void run() {
        owner.activity.stopScroll(owner.activity.contentListView);
        owner.activity.contentListView.setSelection(position + owner.activity.contentListView.getHeaderViewsCount() - 1);
    }
}
