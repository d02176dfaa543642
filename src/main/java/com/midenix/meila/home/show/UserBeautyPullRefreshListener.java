/*
 * Pull-to-refresh handler for the user's show list. When the list view is in mode 1, nextPage is
 * reset to 0 before loading; in any other mode it loads without resetting.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.widget.PullToRefreshBase;

class UserBeautyPullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final UserBeautyListActivity activity;

    UserBeautyPullRefreshListener(UserBeautyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (this.activity.autoLoadListView.getCurrentMode() == 1) {
            this.activity.nextPage = 0;
        }
        this.activity.loadData();
    }
}
