/*
 * Refresh listener that calls onRefreshComplete on its scroll view, so each refresh ends as soon
 * as it is requested.
 */
package com.midenix.meila.widget;

class ScrollViewMRefreshCompleter implements PullToRefreshBase.OnRefreshListener {
    final PullToRefreshScrollViewM scrollViewM;

    ScrollViewMRefreshCompleter(PullToRefreshScrollViewM scrollViewM) {
        this.scrollViewM = scrollViewM;
    }

    public void onRefresh() {
        scrollViewM.onRefreshComplete();
    }
}
