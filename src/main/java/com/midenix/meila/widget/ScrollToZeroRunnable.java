/*
 * Runnable that smoothly scrolls the pull-to-refresh view back to scroll position 0.
 */
package com.midenix.meila.widget;

class ScrollToZeroRunnable implements Runnable {

    final PullToRefreshBase pullToRefreshView;

    ScrollToZeroRunnable(PullToRefreshBase pulltorefreshbase) {

        pullToRefreshView = pulltorefreshbase;
    }

    public void run() {

        pullToRefreshView.smoothScrollTo(0);
    }
}
