/*
 * Whenever the auto-load list triggers, asks the list activity for more data by posting message 0
 * to its handler; no offset check is made here.
 */
package com.midenix.meila.mass.nailmass;

import com.midenix.meila.widget.AutoLoadListView;

class ManicuristListLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

    final ManicuristListActivity activity;

    ManicuristListLoadMoreListener(ManicuristListActivity activity) {
        this.activity = activity;
    }

    public void onload() {
        activity.handler.sendEmptyMessage(0);
    }
}
