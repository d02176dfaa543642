/*
 * Shows or hides the activity's back-to-top view by scroll direction, keeping the last first
 * visible position in listPosition and the last direction in loading.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;
import android.widget.AbsListView;

/**
 * 监听滚动方向，显示到顶部按钮
 *
 */
class TagsLatestVtalkScrollListener implements AbsListView.OnScrollListener {
	final TagsLatestVtalkActivity activity;

	TagsLatestVtalkScrollListener(TagsLatestVtalkActivity tagsLatestVtalkActivity) {
		activity = tagsLatestVtalkActivity;
	}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Visibility is decided from loading as set by earlier callbacks: with listPosition 8, a
        // callback at 7 sets loading, and the next one at 6 shows the view.
        if (firstVisibleItem > 1) {
            if (activity.loading) {
                if (activity.toTopView.getVisibility() != View.VISIBLE)
                    activity.toTopView.setVisibility(View.VISIBLE);
            } else {
                activity.toTopView.setVisibility(View.GONE);
            }
        } else {
            activity.toTopView.setVisibility(View.GONE);
        }
        // When the position equals listPosition the last direction is kept, so callbacks without
        // movement do not hide the view by themselves.
        if (firstVisibleItem < activity.listPosition) {
            activity.loading = true;
        } else if (firstVisibleItem > activity.listPosition) {
            activity.loading = false;
        }
        if (firstVisibleItem != activity.listPosition) {
            activity.listPosition = firstVisibleItem;
        }
    }

}
