package com.midenix.meila.home;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Loads the next page of units when the home list reaches its end.
 */
class AutoLoadBridgeListener implements AutoLoadListView.OnAutoLoadListener {
    final HomeActivity activity;

    AutoLoadBridgeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        // Called at the end of the list; loads the next page.
        activity.loadUnitList();
    }
}
