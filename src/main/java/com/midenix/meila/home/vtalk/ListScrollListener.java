package com.midenix.meila.home.vtalk;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the back-to-top button while the list is scrolled up past its first rows, never in edit
 * mode; a touch scroll puts the keyboard away.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final HuatiDetailActivity activity;
    private boolean scrollingUp = false;

    ListScrollListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
            activity.keyBoardLayout.hideFujian();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The direction comes from the last first-visible row. An equal index keeps the previous
        // direction, so scrolling within one row does not flip the button.
        if (firstVisibleItem < activity.listIndex)
            scrollingUp = true;
        else if (firstVisibleItem > activity.listIndex)
            scrollingUp = false;
        // Saved here so that the next call compares against this row.
        activity.listIndex = firstVisibleItem;
        boolean show = !activity.isEditMode && firstVisibleItem > 1 && scrollingUp;
        activity.rootView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
