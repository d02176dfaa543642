/*
 * Pull-to-refresh callback that resets offset to 0 and reloads topics for the current keyword, so
 * loading starts again from the first page.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.PullToRefreshBase;

class HuatiListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HuatiListActivity activity;

    HuatiListRefreshListener(HuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.offset = 0;
        activity.loadTopics(activity.keyword);
    }
}
