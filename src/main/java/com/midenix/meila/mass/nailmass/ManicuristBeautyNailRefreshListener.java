/*
 * On pull-to-refresh, posts message 0 to the activity's handler, first resetting nailOffset to 0
 * when the list reports mode 1.
 */
package com.midenix.meila.mass.nailmass;

import com.midenix.meila.widget.PullToRefreshBase;

class ManicuristBeautyNailRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final ManicuristBeautyNailActivity activity;

    ManicuristBeautyNailRefreshListener(ManicuristBeautyNailActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        if (activity.autoLoadListView.getCurrentMode() == 1)
            activity.nailOffset = 0;
        // The message is posted in every mode; in other modes the current offset is kept.
        activity.handler.sendEmptyMessage(0);
    }
}
