/*
 * Forwards list gestures to the activity: pull-down refresh calls reloadData(true) and load-more
 * calls reloadData(false).
 */
package com.midenix.meila.mass.nailmass;

import com.midenix.meila.widget.pla.xlist.XListView;

class NailDiyCourseRefreshListener implements XListView.IXListViewListener {

    final NailDiyCourseActivity activity;

    NailDiyCourseRefreshListener(NailDiyCourseActivity activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        activity.reloadData(true);
    }

    public void onLoadMore() {
        activity.reloadData(false);
    }
}
