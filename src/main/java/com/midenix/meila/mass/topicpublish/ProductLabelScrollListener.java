package com.midenix.meila.mass.topicpublish;

import android.widget.AbsListView;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

/**
 * Hides the keyboard when dragging starts and toggles the back-to-top button by scroll direction.
 */
class ProductLabelScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final ProductLabelActivity activity;

    ProductLabelScrollListener(ProductLabelActivity activity)
    {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Scroll state 1 is SCROLL_STATE_TOUCH_SCROLL.
        if(scrollState == 1)
            ToastUtil.hideSoftInput(activity.currentActivity);
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        LogUtil.d(activity.tag, "====================================================");
        // The button shows only past the second item while scrolling upward. 0 is VISIBLE and 8 is
        // GONE.
        if(firstVisibleItem > 1)
        {
            if(activity.loading)
            {
                if(activity.toTopButton.getVisibility() != 0)
                    activity.toTopButton.setVisibility(0);
            } else
            {
                activity.toTopButton.setVisibility(8);
            }
        } else
        {
            activity.toTopButton.setVisibility(8);
        }
        // The direction comes from the first visible item compared with its previous value. For
        // example, going from 5 to 3 sets upward, so the button shows.
        if(firstVisibleItem < activity.pageIndex)
            activity.loading = true;
        else
        if(firstVisibleItem > activity.pageIndex)
            activity.loading = false;
        if(firstVisibleItem != activity.pageIndex)
            activity.pageIndex = firstVisibleItem;
    }
}
