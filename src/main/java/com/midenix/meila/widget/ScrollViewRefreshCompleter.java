/*
 * Refresh listener that calls onRefreshComplete on its scroll view, so each refresh ends as soon
 * as it is requested.
 */
package com.midenix.meila.widget;

class ScrollViewRefreshCompleter implements PullToRefreshBase.OnRefreshListener {
    final PullToRefreshScrollView scrollView;

    ScrollViewRefreshCompleter(PullToRefreshScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void onRefresh() {
        scrollView.onRefreshComplete();
    }
}
