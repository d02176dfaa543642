/*
 * Loads the next page on auto-load only once pageOffset is above 0, that is after a page with
 * subjects has arrived.
 */
package com.midenix.meila.discover.homePage;

import com.midenix.meila.widget.AutoLoadListView;

class LoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final DiscoveryHomeFragment fragment;

    LoadMoreListener(DiscoveryHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onload() {
        if (fragment.pageOffset > 0) {
            fragment.loadData();
        }
    }
}
