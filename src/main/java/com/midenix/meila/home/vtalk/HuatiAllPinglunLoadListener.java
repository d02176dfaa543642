package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Reaching the list end calls refreshPinglun on the activity.
 */
class HuatiAllPinglunLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final HuatiAllPinglunActivity activity;

    HuatiAllPinglunLoadListener(HuatiAllPinglunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        activity.refreshPinglun();
    }
}
