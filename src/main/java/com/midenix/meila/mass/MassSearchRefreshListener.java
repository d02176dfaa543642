/*
 * Pull-to-refresh callback that, only in list mode 1, resets resultCount to 0 and sends message 22
 * to the search handler.
 */
package com.midenix.meila.mass;

import com.midenix.meila.widget.PullToRefreshBase;

class MassSearchRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MassSearchActivity activity;

    MassSearchRefreshListener(MassSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.autoLoadListView.getCurrentMode() == 1) {
            activity.resultCount = 0;
            activity.handler.sendEmptyMessage(22);
            return;
        }
    }
}
