/*
 * Pull-to-refresh on the topic list sets page to 0 before getLoadData(), so loading starts again
 * from the first page.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.PullToRefreshBase;

class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final TopicSpecOrInfoListActivity activity;

    TopicRefreshListener(TopicSpecOrInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page =0;
        activity.getLoadData();
    }
};
