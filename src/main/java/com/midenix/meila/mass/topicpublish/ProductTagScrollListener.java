/*
 * Handles scrolling of the product tag list. A touch scroll hides the keyboard, and the
 * back-to-top view is shown only past the second row while footerShown is true. footerShown turns
 * true when the first visible index falls below lastScrollY and false when it rises above it.
 */
package com.midenix.meila.mass.topicpublish;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class ProductTagScrollListener
    implements android.widget.AbsListView.OnScrollListener
{
    final ProductTagActivity activity;

    ProductTagScrollListener(ProductTagActivity activity)
    {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if(scrollState == 1)
            ToastUtil.hideSoftInput(activity.currentActivity);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if(firstVisibleItem > 1)
        {
            if(activity.footerShown)
            {
                if(activity.toTopView.getVisibility() != View.VISIBLE)
                    activity.toTopView.setVisibility(View.VISIBLE);
            } else
            {
                activity.toTopView.setVisibility(View.GONE);
            }
        } else
        {
            activity.toTopView.setVisibility(View.GONE);
        }
        // lastScrollY holds a row index, not pixels. For example, lastScrollY 4 and
        // firstVisibleItem 6 clear footerShown, and lastScrollY then becomes 6.
        if(firstVisibleItem < activity.lastScrollY)
            activity.footerShown = true;
        else
        if(firstVisibleItem > activity.lastScrollY)
            activity.footerShown = false;
        if(firstVisibleItem != activity.lastScrollY)
            activity.lastScrollY = firstVisibleItem;
    }
}
