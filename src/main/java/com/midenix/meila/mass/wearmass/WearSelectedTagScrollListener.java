package com.midenix.meila.mass.wearmass;

import com.midenix.meila.widget.pla.lib.PLA_AbsListView;

class WearSelectedTagScrollListener
    implements PLA_AbsListView.OnScrollListener
{
    final WearSelectedTagShowActivity activity;

    WearSelectedTagScrollListener(WearSelectedTagShowActivity wearSelectedTagShowActivity)
    {
        activity = wearSelectedTagShowActivity;
    }

    /**
     * pageCount holds the previous first visible item, and loading records whether the user is
     * scrolling upward.
     */
    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // the to-top button shows only while scrolling back up past the first items
        if(firstVisibleItem > 1)
        {
            if(activity.loading)
            {
                // Visibility value 0 is View.VISIBLE; it is set only on change to avoid redundant
                // calls.
                if(activity.toTopButton.getVisibility() != 0)
                    activity.toTopButton.setVisibility(0);
            } else
            {
                // Value 8 is View.GONE; scrolling downward hides the button.
                activity.toTopButton.setVisibility(8);
            }
        } else
        {
            activity.toTopButton.setVisibility(8);
        }
        // A smaller first item than last time means upward scroll; an equal value leaves the
        // direction unchanged.
        if(firstVisibleItem < activity.pageCount)
            activity.loading = true;
        else
        if(firstVisibleItem > activity.pageCount)
            activity.loading = false;
        if(firstVisibleItem != activity.pageCount)
            activity.pageCount = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState)
    {
    }
}
