/*
 * Auto-load hook for the course list: each load-more request calls the activity's loadData without
 * touching pageIndex.
 */
package com.midenix.meila.home;

import com.midenix.meila.widget.AutoLoadListView;

class CourseHomeLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

    final CourseHomeActivity activity;

    CourseHomeLoadMoreListener(final CourseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        activity.loadData();
    }
}
