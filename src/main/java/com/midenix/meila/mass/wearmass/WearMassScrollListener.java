/*
 * Shows the fragment's to-top button while the user scrolls back up beyond the second row, and
 * hides it otherwise. It does this by comparing each event's first visible row with the one stored
 * in lastCount from the previous event.
 */
package com.midenix.meila.mass.wearmass;

import android.view.View;
import android.widget.AbsListView;

class WearMassScrollListener implements AbsListView.OnScrollListener
{
    final WearMassFragment fragment;

    WearMassScrollListener(WearMassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // The button shows only when the first visible row is past index 1 and loaded says the
        // last change was upward. Rows 0 and 1 always hide it.
        if (firstVisibleItem > 1)
        {
            if (fragment.loaded)
            {
                if (fragment.toTopIv.getVisibility() != View.VISIBLE)
                {
                    fragment.toTopIv.setVisibility(View.VISIBLE);
                }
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
        // loaded records direction: a first row going from 5 to 4 sets it true, and from 4 to 5
        // sets it false. An unchanged row keeps the old value. It is updated after the visibility
        // check, so the button follows the direction from the previous change.
        if (firstVisibleItem < fragment.lastCount)
        {
            fragment.loaded = true;
        }
        else if (firstVisibleItem > fragment.lastCount)
        {
            fragment.loaded = false;
        }
        if (firstVisibleItem != fragment.lastCount)
        {
            fragment.lastCount = firstVisibleItem;
        }
    }
}
