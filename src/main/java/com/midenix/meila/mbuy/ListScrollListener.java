/*
 * Shows the back-to-top view only while the user scrolls back up past the first two rows. Each
 * scroll callback compares firstVisibleItem with the stored selectedIndex to set isPaused, which
 * acts as the upward-direction flag, and that flag decides visibility on the next callback.
 */
package com.midenix.meila.mbuy;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final MProductListActivity activity;

    ListScrollListener(MProductListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        //滚过前两项后，仅在向上滑动时显示
        if (firstVisibleItem > 1) {
            if(activity.isPaused)
            {
                if(activity.toTopView.getVisibility() != View.VISIBLE) {
                    activity.toTopView.setVisibility(View.VISIBLE);
                }
            }
            else {
                activity.toTopView.setVisibility(View.GONE);
            }
        }
        else {
            activity.toTopView.setVisibility(View.GONE);
        }

        //记录滑动方向
        if(firstVisibleItem < activity.selectedIndex) {
            activity.isPaused = true;
        }
        else if(firstVisibleItem > activity.selectedIndex){
            activity.isPaused = false;
        }

        if (firstVisibleItem != activity.selectedIndex)
            activity.selectedIndex = firstVisibleItem;
    }
}
