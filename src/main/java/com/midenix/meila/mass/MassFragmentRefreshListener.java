/*
 * Pull-to-refresh callback that reloads the current tab's topics with the refresh flag set to
 * true, but only when the list view reports mode 1.
 */
package com.midenix.meila.mass;

import com.midenix.meila.widget.PullToRefreshBase;

class MassFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MassFragment fragment;

    MassFragmentRefreshListener(MassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.listView.getCurrentMode() == 1) {
            fragment.refreshTopics(fragment.currentTab, true);
            return;
        }
    }
}
