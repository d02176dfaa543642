/*
 * Auto-load callback that sends message 22 to the search handler only while resultCount is above
 * 0. A zero count, set by a new search or a refresh, blocks it.
 */
package com.midenix.meila.mass;

import com.midenix.meila.widget.AutoLoadListView;

class MassSearchLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final MassSearchActivity activity;

    MassSearchLoadMoreListener(MassSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        if (activity.resultCount > 0)
            activity.handler.sendEmptyMessage(22);
    }
}
