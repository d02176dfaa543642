/*
 * Shows the activity's back-to-top view once the list has scrolled past its second item. The
 * choice uses the scroll direction tracked in the activity's itemCount and dataLoaded fields.
 */
package com.midenix.meila.mass.nailmass;

import android.view.View;

import com.midenix.meila.widget.pla.lib.PLA_AbsListView;

class NailDiyCourseScrollListener implements PLA_AbsListView.OnScrollListener {

    final NailDiyCourseActivity activity;

    NailDiyCourseScrollListener(NailDiyCourseActivity activity) {
        this.activity = activity;
    }

    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While firstVisibleItem is 0 or 1, the view is always hidden.
        if (firstVisibleItem > 1) {
            // dataLoaded is read here before it is updated below, so visibility follows the
            // direction seen on the previous callback.
            if (activity.dataLoaded) {
                if (activity.toTopView.getVisibility() != View.VISIBLE)
                    activity.toTopView.setVisibility(View.VISIBLE);
            } else {
                activity.toTopView.setVisibility(View.GONE);
            }
        } else {
            activity.toTopView.setVisibility(View.GONE);
        }

        // itemCount holds the previous first visible position. After 7, a value of 5 sets
        // dataLoaded true, 9 sets it false, and 7 leaves it unchanged.
        if (firstVisibleItem < activity.itemCount) { // 向上滚动
            activity.dataLoaded = true;
        } else if (firstVisibleItem > activity.itemCount) { // 向下滚动
            activity.dataLoaded = false;
        }

        if (firstVisibleItem != activity.itemCount) { // 这里进行状态判断, 只有在状态有真实发生变化的情况下才刷新
            activity.itemCount = firstVisibleItem;
        }
    }

    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
    }
}
