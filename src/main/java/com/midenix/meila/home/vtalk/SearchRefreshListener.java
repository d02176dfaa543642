/*
 * On pull-to-refresh, restarts the topic search from offset 0, but only when the list reports mode
 * 1; other modes are ignored.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HuatiSearchActivity activity;

    SearchRefreshListener(HuatiSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.listView.getCurrentMode() == 1) {
            activity.offset = 0;
            activity.searchHuati();
        }
    }
}
