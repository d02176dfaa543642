/*
 * Turns the home list's pull-to-refresh and load-more gestures into message 0 on the activity's
 * handler, which MassHandlerCallback runs as task.load().
 */
package com.midenix.meila.mass;

import com.midenix.meila.widget.stickylistheaders.WListView;

/**
 * Pulling the list down loads the group home again.
 */
class MassListLoadListener implements WListView.StickyRefreshListener {
    final MassHomeActivity activity;

    MassListLoadListener(MassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A refresh resets page to 0 before loading, so the load starts from the first page.
        activity.page = 0;
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onLoadMore() {
        // Load-more leaves page unchanged.
        activity.handler.sendEmptyMessage(0);
    }
}
