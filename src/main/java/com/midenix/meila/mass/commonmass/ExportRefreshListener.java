/*
 * On pull-to-refresh, resets CommonExportsActivity's startIndex to 0 only when the list reports
 * mode 1, then posts message 0 to its handler in every mode.
 */
package com.midenix.meila.mass.commonmass;

import com.midenix.meila.widget.PullToRefreshBase;

class ExportRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final CommonExportsActivity activity;

    ExportRefreshListener(CommonExportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if(activity.autoLoadListView.getCurrentMode() == 1){
            activity.startIndex = 0;
        }
        activity.handler.sendEmptyMessage(0);
    }

}
