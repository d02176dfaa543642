/*
 * On pull-to-refresh, resets the activity's offset to 0 when the list reports mode 1, then posts
 * message 0 to the activity's handler.
 */
package com.midenix.meila.mass.nailmass;

import com.midenix.meila.widget.PullToRefreshBase;

class ManicuristListRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final ManicuristListActivity activity;

    ManicuristListRefreshListener(ManicuristListActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        if (activity.autoLoadListView.getCurrentMode() == 1)
            activity.offset = 0;
        // The message is posted in every mode; in other modes the offset keeps its current value.
        activity.handler.sendEmptyMessage(0);
    }
}
