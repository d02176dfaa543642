/*
 * Auto-load listener for the user's show list. Each trigger calls loadData without resetting
 * nextPage, unlike the refresh paths.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.widget.AutoLoadListView;

class UserBeautyAutoLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final UserBeautyListActivity activity;

    UserBeautyAutoLoadListener(UserBeautyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        this.activity.loadData();
    }
}
