/*
 * On pull-to-refresh, posts message 0 to the comment activity's handler, first resetting itemCount
 * to 0 when the list is in mode 1.
 */
package com.midenix.meila.pay.order;

import com.midenix.meila.widget.PullToRefreshBase;

class WareCommentRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final WareCommentActivity activity;
    WareCommentRefreshListener(WareCommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh() {
        // Other modes leave itemCount unchanged before the same message is sent.
        if (activity.listView.getCurrentMode() == 1) {
            activity.itemCount = 0;
        }
        activity.handler.sendEmptyMessage(0);
    }
}
