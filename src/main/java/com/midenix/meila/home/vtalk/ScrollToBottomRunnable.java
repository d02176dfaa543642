/*
 * Scrolls the list to the end of the huatiAdapter section inside the combined dataAdapter, first
 * with a smooth scroll and then with an exact jump 300 ms later.
 */
package com.midenix.meila.home.vtalk;

class ScrollToBottomRunnable implements Runnable {
    final TopicDetailActivity activity;

    ScrollToBottomRunnable(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // pos is one past the section's last item; the -1 below turns it into that item's list
        // index.
        int pos = activity.dataAdapter.getPostionStartOfAdapter(activity.huatiAdapter) + activity.huatiAdapter.getTotalCount();
        // After the smooth scroll, snap to the exact position
        activity.delayHandler.postDelayed(new ScrollToBottomFixRunnable(this, pos), 300);
        activity.contentListView.smoothScrollToPosition(pos + activity.contentListView.getHeaderViewsCount() - 1);
    }
}
