package com.midenix.meila.home.vtalk;

/**
 * Shows the last comment at the bottom of the list.
 */
class DelayedScrollBottom implements Runnable {
    final HuatiOtherUserPinglunListActivity activity;

    DelayedScrollBottom(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A position past the last row with a huge negative offset brings the list to its very
        // end.
        activity.listView.setSelectionFromTop(activity.pinglunAdapter.getCount(), -10000000);
    }
}
