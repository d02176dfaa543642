/*
 * Handles pull-to-refresh on the collected videos by calling loadVideos.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class CollectVideoRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final UserCollectVideoActivity activity;
    CollectVideoRefreshListener(UserCollectVideoActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onRefresh() {
        // mode 1: pulled down, reload from the start
        if (activity.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            // Only a pull-down resets pageStart to 0. Other modes keep it, so paging continues
            // from where it was.
            activity.pageStart = 0;
        }
        activity.loadVideos();
    }
}
