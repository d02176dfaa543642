/*
 * Pull-to-refresh handler: when the list reports mode 1 it sets offset back to zero and posts
 * message 22; in any other mode it does nothing.
 */
package com.midenix.meila.mass.usermass;

import com.midenix.meila.widget.PullToRefreshBase;

class MassTopicRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final MassManageTopicsActivity activity;

    MassTopicRefreshListener(MassManageTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.autoLoadListView.getCurrentMode() == 1) {
            activity.offset = 0;
            activity.handler.sendEmptyMessage(22);
        }
    }
}
