/*
 * Handles pull-to-refresh on the tab list. In mode 1 it resets the current tab's loaded count to 0
 * before calling loadPhotos, which TabDataLoadTask treats as a first page.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.widget.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final BeautyTopListWithTabActivity activity;

    ListRefreshListener(BeautyTopListWithTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.listView.getCurrentMode() == 1) {
            activity.tabPageLoaded[activity.currentTab] = 0;
        }
        activity.loadPhotos();
    }
}
