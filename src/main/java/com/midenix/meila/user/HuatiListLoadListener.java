/*
 * Auto-load hook that calls loadHuatiList without resetting offset, unlike the refresh paths,
 * which set offset to 0 first.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class HuatiListLoadListener implements AutoLoadListView.OnAutoLoadListener {

    final UserHuatiListActivity activity;

    HuatiListLoadListener(UserHuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        activity.loadHuatiList();
    }
}
