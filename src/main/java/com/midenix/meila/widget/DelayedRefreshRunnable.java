/*
 * Runnable that logs the current time, then calls the pull-to-refresh view's refresh listener,
 * which must be non-null when it runs.
 */
package com.midenix.meila.widget;

import com.midenix.meila.util.LogUtil;

class DelayedRefreshRunnable implements Runnable {
    final PullToRefreshBase pullToRefreshView;

    DelayedRefreshRunnable(PullToRefreshBase pulltorefreshbase) {
        pullToRefreshView = pulltorefreshbase;
    }

    public void run() {
        LogUtil.d("=============",
                "==============>>handler.postDelayed:" + System.currentTimeMillis());
        pullToRefreshView.refreshListener.onRefresh();// 下拉刷新
    }

}
