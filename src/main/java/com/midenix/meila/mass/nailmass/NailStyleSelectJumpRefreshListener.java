/*
 * Maps XListView gestures onto refreshList. A pull-down refresh calls refreshList(true), which
 * resets the offset to 0, and load-more calls refreshList(false), which keeps it.
 */
package com.midenix.meila.mass.nailmass;

import com.midenix.meila.widget.pla.xlist.XListView;

class NailStyleSelectJumpRefreshListener implements XListView.IXListViewListener {

    final NailStyleSelectJumpActivity activity;

    NailStyleSelectJumpRefreshListener(NailStyleSelectJumpActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        activity.refreshList(true);
    }

    public void onLoadMore() {
        activity.refreshList(false);
    }
}
