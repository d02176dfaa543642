/*
 * Auto-load callback that requests more topics for the current keyword without touching offset, so
 * the page fetched is whatever offset already holds.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.AutoLoadListView;

class HuatiListLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final HuatiListActivity activity;

    HuatiListLoadListener(HuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        activity.loadTopics(activity.keyword);
    }
}
