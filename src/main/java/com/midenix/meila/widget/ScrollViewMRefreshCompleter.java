package com.midenix.meila.widget;

/**
 * Same as ScrollViewRefreshCompleter, but for PullToRefreshScrollViewM: it ends the refresh at
 * once.
 */
class ScrollViewMRefreshCompleter implements PullToRefreshBase.OnRefreshListener {
    final PullToRefreshScrollViewM scrollViewM;

    ScrollViewMRefreshCompleter(PullToRefreshScrollViewM pulltorefreshscrollviewm) {
        scrollViewM = pulltorefreshscrollviewm;
    }

    public void onRefresh() {
        scrollViewM.onRefreshComplete();
    }
}
