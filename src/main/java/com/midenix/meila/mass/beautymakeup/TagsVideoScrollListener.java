/*
 * Shows or hides the activity's back-to-top image by scroll direction, keeping the last first
 * visible position in lastFirstVisibleItem and the last direction in isLoading.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;
import android.widget.AbsListView;

/**
 * 监听滚动方向，显示到顶部按钮
 *
 */
class TagsVideoScrollListener implements AbsListView.OnScrollListener {
    final TagsVideoActivity activity;

    TagsVideoScrollListener(TagsVideoActivity tagsVideoActivity) {
        activity = tagsVideoActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The check uses isLoading as left by earlier callbacks: with lastFirstVisibleItem 4, a
        // callback at 3 sets it, and the next one at 2 shows the image.
        if (firstVisibleItem > 1) {
            if (activity.isLoading) {
                if (activity.toTopImageView.getVisibility() != View.VISIBLE)
                    activity.toTopImageView.setVisibility(View.VISIBLE);
            } else {
                activity.toTopImageView.setVisibility(View.GONE);
            }
        } else {
            activity.toTopImageView.setVisibility(View.GONE);
        }
        // Equal positions keep the last direction, so a callback without movement changes neither
        // isLoading nor the stored position.
        if (firstVisibleItem < activity.lastFirstVisibleItem) {
            activity.isLoading = true;
        } else if (firstVisibleItem > activity.lastFirstVisibleItem) {
            activity.isLoading = false;
        }
        if (firstVisibleItem != activity.lastFirstVisibleItem) {
            activity.lastFirstVisibleItem = firstVisibleItem;
        }
    }
}
