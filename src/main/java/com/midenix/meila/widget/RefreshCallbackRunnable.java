/*
 * Runnable that calls the pull-to-refresh view's refresh listener, which must be non-null when it
 * runs.
 */
package com.midenix.meila.widget;

class RefreshCallbackRunnable implements Runnable {
    final PullToRefreshBase pullToRefreshView;

    RefreshCallbackRunnable(PullToRefreshBase pullToRefreshView) {
        this.pullToRefreshView = pullToRefreshView;
    }

    public void run() {
        pullToRefreshView.refreshListener.onRefresh();// 下拉刷新
    }

}
