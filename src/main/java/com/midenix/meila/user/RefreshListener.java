package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * A pull on the user page loads its user again.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final UserInfoShow2Activity activity;

    RefreshListener(UserInfoShow2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Only the user is loaded again here.
        activity.refreshUserInfo();
    }
}
