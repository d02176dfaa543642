package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * A pull from the top loads the newest comments again; any other pull only stops the spinner.
 */
class RefreshAction implements PullToRefreshBase.OnRefreshListener {
    final HuatiOtherUserPinglunListActivity activity;

    RefreshAction(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Only mode 1 loads again, from the start. Every other mode must still call
        // onRefreshComplete, or the spinner keeps spinning.
        if (activity.pinglunListView.getCurrentMode() == 1)
            activity.loadPinglunList(true);
        else
            activity.pinglunListView.onRefreshComplete();
    }
}
