/*
 * Auto-load hook for the best feed: it posts message 22 to the fragment's uiHandler only when
 * offset is positive, so load-more does nothing while offset is 0 or negative.
 */
package com.midenix.meila.home;

import com.midenix.meila.widget.AutoLoadListView;

class HomeBestFeedLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

    final HomeBestFeedFragment fragment;

    HomeBestFeedLoadMoreListener(final HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onload() {
        if (fragment.offset > 0) {
            fragment.uiHandler.sendEmptyMessage(22);
        }
    }
}
