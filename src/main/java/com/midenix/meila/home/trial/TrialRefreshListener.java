/*
 * Handles pull-to-refresh by sending the same message 4 to the activity's handler that loading
 * more uses.
 */
package com.midenix.meila.home.trial;

import com.midenix.meila.widget.PullToRefreshBase;

class TrialRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final TrialActivity activity;

    TrialRefreshListener(TrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A pull-down resets loadedCount to 0 before the load, and any other mode keeps the
        // current count.
        if (this.activity.productList.getCurrentMode() == this.activity.productList.getPullDownMode()) this.activity.loadedCount = 0;
        this.activity.handler.sendEmptyMessage(4);
    }
}
