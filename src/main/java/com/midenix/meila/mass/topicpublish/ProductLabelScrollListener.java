/*
 * Tracks scrolling of the label list. It hides the keyboard when a touch scroll begins and shows
 * or hides the back-to-top button. pageIndex keeps the last first-visible row index, and loading
 * records the direction: true when the index dropped, false when it rose, and unchanged when it
 * stayed equal.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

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
        // State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, the moment a finger starts dragging
        // the list.
        if(scrollState == 1)
            ToastUtil.hideSoftInput(activity.currentActivity);
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        LogUtil.d(activity.tag, "====================================================");
        // The button shows only past the second item while scrolling upward.
        if(firstVisibleItem > 1)
        {
            if(activity.loading)
            {
                if(activity.toTopButton.getVisibility() != View.VISIBLE)
                    activity.toTopButton.setVisibility(View.VISIBLE);
            } else
            {
                activity.toTopButton.setVisibility(View.GONE);
            }
        } else
        {
            activity.toTopButton.setVisibility(View.GONE);
        }
        // Direction is judged against the previous call before pageIndex is overwritten. For
        // example, pageIndex 5 and firstVisibleItem 3 set loading to true, and pageIndex then
        // becomes 3.
        if(firstVisibleItem < activity.pageIndex)
            activity.loading = true;
        else
        if(firstVisibleItem > activity.pageIndex)
            activity.loading = false;
        if(firstVisibleItem != activity.pageIndex)
            activity.pageIndex = firstVisibleItem;
    }
}
