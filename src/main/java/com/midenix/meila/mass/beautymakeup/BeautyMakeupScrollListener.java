/*
 * Shows or hides the fragment's back-to-top icon by scroll direction, keeping the previous first
 * visible position in listOffset and the last direction in loading between callbacks.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;
import android.widget.AbsListView;

/**
 * 监听滚动方向，显示到顶部按钮
 */
class BeautyMakeupScrollListener implements AbsListView.OnScrollListener {
    final BeautyMakeupFragment fragment;

    BeautyMakeupScrollListener(BeautyMakeupFragment beautyMakeupFragment) {
        fragment = beautyMakeupFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The decision uses loading from earlier callbacks before it is updated below: with
        // listOffset 5, a callback at 4 sets loading, and a following one at 3 shows the icon.
        if (firstVisibleItem > 1) {
            if (fragment.loading) {
                if (fragment.toTopIv.getVisibility() != View.VISIBLE)
                    fragment.toTopIv.setVisibility(View.VISIBLE);
            } else {
                fragment.toTopIv.setVisibility(View.GONE);
            }
        } else {
            fragment.toTopIv.setVisibility(View.GONE);
        }
        // Equal positions leave loading as it was, so a callback without movement keeps the last
        // direction.
        if (firstVisibleItem < fragment.listOffset) {
            fragment.loading = true;
        } else if (firstVisibleItem > fragment.listOffset) {
            fragment.loading = false;
        }
        if (firstVisibleItem != fragment.listOffset) {
            fragment.listOffset = firstVisibleItem;
        }
    }
}
