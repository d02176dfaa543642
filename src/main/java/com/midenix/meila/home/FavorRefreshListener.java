/*
 * Pull-to-refresh handler: when the list reports mode 1, the page offset is first reset to zero,
 * then message 22 goes to the fragment's handler.
 */
package com.midenix.meila.home;

import com.midenix.meila.widget.PullToRefreshBase;

class FavorRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HomeFavorFeedFragment fragment;

    FavorRefreshListener(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.autoLoadListView.getCurrentMode() == 1) {
            fragment.pageOffset = 0;
        }
        fragment.messageHandler.sendEmptyMessage(22);
    }
}
