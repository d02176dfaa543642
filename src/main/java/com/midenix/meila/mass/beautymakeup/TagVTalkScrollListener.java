/*
 * Shows or hides the activity's back-to-top view by scroll direction, storing the last first
 * visible position in pageOffset and the last direction in loading.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;
import android.widget.AbsListView;

/**
 * 监听滚动方向，显示到顶部按钮
 *
 */
class TagVTalkScrollListener implements AbsListView.OnScrollListener {
	final TagVTalkListActivity activity;

	TagVTalkScrollListener(TagVTalkListActivity tagVTalkListActivity) {
		activity = tagVTalkListActivity;
	}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Visibility uses loading as left by earlier callbacks: with pageOffset 6, a callback at 5
        // sets loading, and the next one at 4 shows the view.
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
        // Equal positions keep the last direction, so repeated callbacks at one position change
        // nothing.
        if (firstVisibleItem < activity.pageOffset) {
            activity.loading = true;
        } else if (firstVisibleItem > activity.pageOffset) {
            activity.loading = false;
        }
        if (firstVisibleItem != activity.pageOffset) {
            activity.pageOffset = firstVisibleItem;
        }
    }
}
