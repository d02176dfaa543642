/*
 * A Runnable for the comment list that puts position 0 at offset 0 from the top of the list.
 */
package com.midenix.meila.home.vtalk;

/**
 * Shows the list from its first comment.
 */
class DelayedScrollTop implements Runnable {
    final HuatiOtherUserPinglunListActivity activity;

    DelayedScrollTop(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelectionFromTop(0, 0);
    }
}
