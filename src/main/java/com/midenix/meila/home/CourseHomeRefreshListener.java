/*
 * Pull-to-refresh hook for the course list: in mode 1 it resets pageIndex to 0 before calling
 * loadData, otherwise it calls loadData with pageIndex unchanged.
 */
package com.midenix.meila.home;

import com.midenix.meila.widget.PullToRefreshBase;

class CourseHomeRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final CourseHomeActivity activity;

    CourseHomeRefreshListener(final CourseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.autoLoadListView.getCurrentMode() == 1) {
            activity.pageIndex = 0;
        }
        activity.loadData();
    }
}
