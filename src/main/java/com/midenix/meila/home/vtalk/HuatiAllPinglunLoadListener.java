package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Reaching the list end loads the next page of comments.
 */
class HuatiAllPinglunLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final HuatiAllPinglunActivity activity;

    HuatiAllPinglunLoadListener(HuatiAllPinglunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        activity.loadMorePinglun();
    }
}
