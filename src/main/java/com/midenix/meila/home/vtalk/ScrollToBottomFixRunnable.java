/*
 * Delayed second step of ScrollToBottomRunnable: it stops any running scroll on the list, then
 * jumps straight to the position computed there.
 */
package com.midenix.meila.home.vtalk;

class ScrollToBottomFixRunnable implements Runnable {
    final ScrollToBottomRunnable owner;
    final int position;

    ScrollToBottomFixRunnable(ScrollToBottomRunnable owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void run() {
        owner.activity.stopScroll(owner.activity.contentListView);
        // The minus one lands on the last row of huatiAdapter. For example, start 3, count 5 and 2
        // headers give pos 8 and selection 8 + 2 - 1 = 9.
        owner.activity.contentListView.setSelection(position + owner.activity.contentListView.getHeaderViewsCount() - 1);
    }
}
