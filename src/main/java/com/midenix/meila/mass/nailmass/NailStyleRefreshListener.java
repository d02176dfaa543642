/*
 * Reloads the current tab from scratch via resetTabAndLoad(currentTab, true), but only for the
 * list mode checked below; other modes do nothing here.
 */
package com.midenix.meila.mass.nailmass;

import com.midenix.meila.widget.PullToRefreshBase;

class NailStyleRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final NailStyleSelectActivity activity;

    NailStyleRefreshListener(NailStyleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // mode 1: pulled down to refresh
        if (this.activity.autoLoadListView.getCurrentMode() == 1) {
            this.activity.resetTabAndLoad(this.activity.currentTab, true);
        }
    }
}
