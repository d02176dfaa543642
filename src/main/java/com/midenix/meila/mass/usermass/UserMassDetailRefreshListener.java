/*
 * Pull-to-refresh callback for the detail list: when the list's current mode is 1, it reloads the
 * current tab with true; other modes are ignored.
 */
package com.midenix.meila.mass.usermass;

import com.midenix.meila.widget.PullToRefreshBase;

class UserMassDetailRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final UserMassDetailFragment fragment;

    UserMassDetailRefreshListener(UserMassDetailFragment fragment)  {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.topicListView.getCurrentMode() == 1) {
            fragment.loadTabData(fragment.tabIndex, true);
        }
    }
}
