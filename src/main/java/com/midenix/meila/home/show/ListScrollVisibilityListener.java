/*
 * Shows the back-to-top view only while firstVisibleItem is 2 or more and initialized is set;
 * otherwise it is hidden. Direction comes from comparing firstVisibleItem with lastCount from the
 * previous call. A smaller index sets initialized and a larger one clears it.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.widget.pla.lib.PLA_AbsListView;

class ListScrollVisibilityListener implements PLA_AbsListView.OnScrollListener
{
	
	ListScrollVisibilityListener(BeautyShowActivity activity)
	{
		this.activity = activity;
    }

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) 
 	{
		
 	}
 	
    @Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,	int visibleItemCount, int totalItemCount) 
 	{
    	if (firstVisibleItem > 1)
		{
			if (activity.initialized)
			{
				if (activity.toTopView.getVisibility() != View.VISIBLE)
				{
					activity.toTopView.setVisibility(View.VISIBLE);
				}
			} 
			else
			{
				activity.toTopView.setVisibility(View.GONE);
			}
		} 
 		else
		{
			activity.toTopView.setVisibility(View.GONE);
		}

    	// Direction is updated after the visibility check, so visibility follows the previous
    	// move. Moving from item 5 to 4 sets initialized, and the view then appears on the next
    	// call.
    	if (firstVisibleItem < activity.lastCount)
		{
			activity.initialized = true;
		} 
    	else if (firstVisibleItem > activity.lastCount)
		{
			activity.initialized = false;
		}

		if (firstVisibleItem != activity.lastCount)
		{
			activity.lastCount = firstVisibleItem;
		}
	}

	final BeautyShowActivity activity;
}
