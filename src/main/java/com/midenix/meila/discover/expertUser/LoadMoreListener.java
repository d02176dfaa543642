/*
 * Auto-load trigger at the list's end. It asks the activity for the next page only while hasMore
 * is true, which holds whenever the list has users.
 */
package com.midenix.meila.discover.expertUser;

import com.midenix.meila.widget.AutoLoadListView;

class LoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final DiscoveryExpertUserActivity outerActivity;

    LoadMoreListener(DiscoveryExpertUserActivity activity) {
        super();
        outerActivity = activity;
    }

    @Override
    public void onload() {
        if (outerActivity.hasMore) {
            outerActivity.loadData();
        }
    }
}
