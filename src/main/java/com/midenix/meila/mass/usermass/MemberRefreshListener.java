package com.midenix.meila.mass.usermass;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull-down refresh for the member list that restarts paging from the first page.
 */
class MemberRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final MassMemberManageActivity activity;

    MemberRefreshListener(MassMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Only mode 1 resets mOffset to zero; other refresh modes send nothing.
        if (activity.listView.getCurrentMode() == 1) {
            activity.mOffset = 0;
            activity.handler.sendEmptyMessage(22);
        }
    }
}
