/*
 * Runnable that dismisses the activity's progress dialog, reaching the activity through the feed
 * load task's fragment.
 */
package com.midenix.meila.home;

class DismissProgressRunnable implements Runnable {
    final HomeBestFeedFragment.FeedLoadTask outer;

    DismissProgressRunnable(HomeBestFeedFragment.FeedLoadTask outer) {
        this.outer = outer;
    }

    public void run() {
        outer.fragment.activity.dismissProgressDlg();
    }
}
