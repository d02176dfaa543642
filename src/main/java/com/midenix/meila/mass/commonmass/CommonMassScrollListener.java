/*
 * Drives the fragment's to-top button from scroll positions. It shares two fields with the
 * fragment: lastPos, the previous first-visible index, and resumed, which records whether the last
 * movement was upward.
 */
package com.midenix.meila.mass.commonmass;

import android.view.View;

import com.midenix.meila.widget.pla.lib.PLA_AbsListView;

class CommonMassScrollListener implements PLA_AbsListView.OnScrollListener
{
    final CommonMassFragment fragment;

    CommonMassScrollListener(CommonMassFragment pFragment)
    {
        fragment = pFragment;
    }

    public void onScrollStateChanged(PLA_AbsListView view, int scrollState)
    {
    }

    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // The to-top button shows only past the first items and while scrolling upwards
        if(firstVisibleItem > 1)
        {
            // resumed still holds the value from the previous callback, because it is updated only
            // further down. The button therefore reacts one callback after a change of direction.
            if(fragment.resumed)
            {
                if(fragment.toTopIv.getVisibility() != View.VISIBLE)
                    fragment.toTopIv.setVisibility(View.VISIBLE);
            }
            else
            {
                fragment.toTopIv.setVisibility(View.GONE);
            }
        }
        else
        {
            fragment.toTopIv.setVisibility(View.GONE);
        }
        // Direction comes from comparing with the previous index. With lastPos 5, a
        // firstVisibleItem of 3 sets resumed to true and a value of 7 sets it to false. An equal
        // index leaves resumed unchanged.
        if(firstVisibleItem < fragment.lastPos)
        {
            fragment.resumed = true;
        }
        else if(firstVisibleItem > fragment.lastPos)
        {
            fragment.resumed = false;
        }
        if(firstVisibleItem != fragment.lastPos)
            fragment.lastPos = firstVisibleItem;
    }
}
