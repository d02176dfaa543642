/*
 * Handles pull-to-refresh on the collected product list by sending message 0 to the activity
 * handler.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class CollectProductRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final UserCollectProductActivity activity;
    CollectProductRefreshListener(UserCollectProductActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onRefresh() {
        // mode 1: pulled down, reload from the start
        if (activity.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            // In any other mode startIndex is kept, so the same message continues from the current
            // offset.
            activity.startIndex = 0;
        }
        activity.handler.sendEmptyMessage(0);
    }
}
