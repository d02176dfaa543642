/*
 * Pull-to-refresh handler for the new-member list: only in mode 1 does it reset offset to zero and
 * post message 22; other modes do nothing.
 */
package com.midenix.meila.mass.usermass;

import com.midenix.meila.widget.PullToRefreshBase;

class NewMemberRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final NewMassMemberManageActivity activity;

    NewMemberRefreshListener(NewMassMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.listView.getCurrentMode() == 1) {
            activity.offset = 0;
            activity.handler.sendEmptyMessage(22);
        }
    }
}
