/*
 * Pull-to-refresh handler: in mode 1 it resets listPosition to 1 and reloads the topic detail,
 * which ends the refresh later.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final TopicDetailActivity activity;

    PullRefreshListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        if (activity.autoLoadListView.getCurrentMode() == 1) {
            activity.listPosition = 1;
            activity.loadTopicDetail();
            return;
        }
        // Any other mode ends the refresh at once, so the indicator does not stay on screen.
        activity.autoLoadListView.onRefreshComplete();
    }
}
