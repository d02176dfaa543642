package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Load-more callback of the {@link com.midenix.meila.widget.AutoLoadListView}
 * in {@link MineHomeActivity}.
 */
class MineHomeLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

    final MineHomeActivity activity;

    MineHomeLoadMoreListener(MineHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        // nothing to load on this screen
    }
}
