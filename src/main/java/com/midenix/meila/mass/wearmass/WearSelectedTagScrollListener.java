/*
 * Toggles the activity's to-top button from scroll direction on the selected-tag list. Each
 * onScroll compares firstVisibleItem with the previous value kept in pageCount. It sets loading to
 * true when moving toward the top and to false when moving away, and the next callback reads that
 * flag.
 */
package com.midenix.meila.mass.wearmass;

import android.view.View;

import com.midenix.meila.widget.pla.lib.PLA_AbsListView;

class WearSelectedTagScrollListener
    implements PLA_AbsListView.OnScrollListener
{
    final WearSelectedTagShowActivity activity;

    WearSelectedTagScrollListener(WearSelectedTagShowActivity wearSelectedTagShowActivity)
    {
        activity = wearSelectedTagShowActivity;
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // the to-top button shows only while scrolling back up past the first items
        if(firstVisibleItem > 1)
        {
            if(activity.loading)
            {
                // VISIBLE is set only on change to avoid redundant calls.
                if(activity.toTopButton.getVisibility() != View.VISIBLE)
                    activity.toTopButton.setVisibility(View.VISIBLE);
            } else
            {
                // Scrolling downward hides the button.
                activity.toTopButton.setVisibility(View.GONE);
            }
        } else
        {
            activity.toTopButton.setVisibility(View.GONE);
        }
        // Loading is updated after the visibility check, so the button reacts one callback late.
        // For example, going from item 5 to item 4 hides the button and then sets loading to true;
        // the next call at item 3 shows it. Equal positions leave loading unchanged.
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
