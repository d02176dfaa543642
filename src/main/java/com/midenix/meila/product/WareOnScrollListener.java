/*
 * Shows the to-top button only while the list moves toward the top beyond its second row. It
 * compares each first visible position with the one from the previous call. The activity's loading
 * and pageSize fields keep that direction and position between calls.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.AbsListView;

class WareOnScrollListener implements AbsListView.OnScrollListener {
    final WareOnSaleListActivity activity;

    WareOnScrollListener(WareOnSaleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // con是否要显示，若第一个可视item大于第二个则显示
        if (firstVisibleItem > 1) {
            // Here loading still holds the direction from the previous call, since it is updated
            // only below.
            if (activity.loading) {
                if (activity.toTopButton.getVisibility() != View.VISIBLE) {
                    activity.toTopButton.setVisibility(View.VISIBLE);
                }
            } else {
                activity.toTopButton.setVisibility(View.GONE);
            }

        } else {
            activity.toTopButton.setVisibility(View.GONE);
        }

        // 更新listview的滑动方向，若第一个可视item的id小于段首id，则向上滑，若大于，则向下滑
        if (firstVisibleItem < activity.pageSize) {
            activity.loading = true;
        } else if (firstVisibleItem > activity.pageSize) {
            activity.loading = false;
        }

        // pageSize then takes the current position, so the next call compares against this one.
        if (firstVisibleItem != activity.pageSize) {
            activity.pageSize = firstVisibleItem;
        }
    }
};
