package com.midenix.meila.home.vbook;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Loads the next page of the hot list when its end is reached.
 */
class LoadMoreHandler implements AutoLoadListView.OnAutoLoadListener {
    final VBookHotListActivity activity;

    LoadMoreHandler(VBookHotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        // pageIndex already points past the last page loaded, so this fetches the next page.
        activity.fetchHotList();
    }
}
