/*
 * Pull-to-refresh and load-more callbacks for the sticky list of MassAddListActivity. Both send
 * message 23 to the activity handler.
 */
package com.midenix.meila.mass;

import com.midenix.meila.widget.stickylistheaders.WListView;

class MassAddRefreshListener implements WListView.StickyRefreshListener {
    final MassAddListActivity activity;

    MassAddRefreshListener(MassAddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // pageOffset is reset before the message is sent, so the handler sees offset 0.
        activity.pageOffset = 0;
        activity.handler.sendEmptyMessage(23);
    }

    @Override
    public void onLoadMore() {
        // Load-more is ignored while pageOffset is 0 or below.
        if (activity.pageOffset > 0)
            activity.handler.sendEmptyMessage(23);
    }
}
