package com.midenix.meila.home;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Loads the next page of the filtered home list when its end is reached.
 */
class FilterAutoLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final HomeFilterSelectedActivity activity;

    FilterAutoLoadListener(HomeFilterSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        activity.fetchTagList();
    }
}
