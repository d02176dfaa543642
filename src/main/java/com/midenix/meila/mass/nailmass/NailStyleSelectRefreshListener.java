/*
 * Forwards XListView gestures to NailStyleSelectActivity.loadNailList, passing true for a
 * pull-down refresh and false for load-more.
 */
package com.midenix.meila.mass.nailmass;

import com.midenix.meila.widget.pla.xlist.XListView;

class NailStyleSelectRefreshListener implements XListView.IXListViewListener {

    final NailStyleSelectActivity activity;

    NailStyleSelectRefreshListener(NailStyleSelectActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        activity.loadNailList(true);
    }

    public void onLoadMore() {
        activity.loadNailList(false);
    }
}
