/*
 * Shows the wear show activity's to-top button only while the user scrolls up beyond the second
 * row, and hides it otherwise. It compares each event's first visible row with the one stored in
 * pageIndex.
 */
package com.midenix.meila.mass.wearmass;

import android.view.View;

import com.midenix.meila.widget.pla.lib.PLA_AbsListView;

class WearShowScrollListener implements PLA_AbsListView.OnScrollListener
{

    final WearShowActivity activity;

    WearShowScrollListener(WearShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Visible only when the first row is past index 1 and loading marks the last change as
        // upward. Rows 0 and 1 always hide the button.
        if (firstVisibleItem > 1)
        {
            if (activity.loading)
            {
                if (activity.toTopButton.getVisibility() != View.VISIBLE)
                {
                    activity.toTopButton.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                activity.toTopButton.setVisibility(View.GONE);
            }
        }
        else
        {
            activity.toTopButton.setVisibility(View.GONE);
        }

        // Despite their names, loading and pageIndex here hold scroll direction and the previous
        // first row. For example, going from row 6 to 5 sets loading true and pageIndex 5. Since
        // this runs after the visibility check, the button lags one change behind.
        if (firstVisibleItem < activity.pageIndex)
        {
            activity.loading = true;
        }
        else if (firstVisibleItem > activity.pageIndex)
        {
            activity.loading = false;
        }

        if (firstVisibleItem != activity.pageIndex)
        {
            activity.pageIndex = firstVisibleItem;
        }
    }

}
