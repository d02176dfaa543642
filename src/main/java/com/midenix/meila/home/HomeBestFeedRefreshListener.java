/*
 * Pull-to-refresh hook for the best feed. Only in list mode 1 does it mark the fragment as
 * refreshing, reload the feeds and increment pageIndex; other modes do nothing.
 */
package com.midenix.meila.home;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.PullToRefreshBase;

class HomeBestFeedRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final HomeBestFeedFragment fragment;

    HomeBestFeedRefreshListener(final HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.autoLoadListView.getCurrentMode() == 1) {
            fragment.isRefreshing = true;
            fragment.reloadFeeds();
            fragment.pageIndex++;
            LogUtil.d("=============", "==============>>refreshListener:" + System.currentTimeMillis());
        }
    }
}
