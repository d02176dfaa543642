/*
 * Handles pull-to-refresh on the reply list. A pull-down resets replyListOffset to 0 and posts
 * message 1, the message LoadMoreListener also sends.
 */
package com.midenix.meila.c2c.buyer;

import com.midenix.meila.widget.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final BuyerDiscussReplyActivity activity;

    RefreshListener(BuyerDiscussReplyActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        // mode 1: pulled down, reload from the first page
        if (this.activity.listView.getCurrentMode() == 1) {
            this.activity.replyListOffset = 0;
            this.activity.handler.sendEmptyMessage(1);
            return;
        }
        // In any other mode no load is posted, so the refresh is ended here at once.
        this.activity.listView.onRefreshComplete();
    }
}
