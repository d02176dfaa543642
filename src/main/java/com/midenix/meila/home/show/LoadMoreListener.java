/*
 * When the list reaches its end and auto-loads, asks the activity's loadPhotos for the next batch.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.widget.AutoLoadListView;

class LoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final BeautyTopListWithTabActivity activity;

    LoadMoreListener(BeautyTopListWithTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        activity.loadPhotos();
    }
}
