/*
 * Scroll handling for the multiple-list activity, chosen by jumpType. With 2 it drives the
 * back-to-top image from the scroll direction. With 1 it passes the first visible index to
 * updateFoldState. Other values do nothing.
 */
package com.midenix.meila.product.classifylist;

import android.view.View;
import android.widget.AbsListView;

class MultipleListScrollListener implements AbsListView.OnScrollListener
{
	final MeilaMultipleListActivity activity;
	MultipleListScrollListener(MeilaMultipleListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (activity.jumpType == 2)
		{
			if (firstVisibleItem > 1)
			{
				// The image shows only when the first visible item is past index 1 and
				// hasLoadedOnce is true; otherwise it is hidden.
				if (activity.hasLoadedOnce)
				{
					if (activity.toTopImage.getVisibility() != View.VISIBLE)
						activity.toTopImage.setVisibility(View.VISIBLE);
				}
				else
					activity.toTopImage.setVisibility(View.GONE);
			}
			else
				activity.toTopImage.setVisibility(View.GONE);
			
			// hasLoadedOnce is set after the check, so it affects the next callback: moving from
			// index 6 to 5 sets it true, moving from 5 to 6 sets it false, and an unchanged index
			// keeps it.
			if(firstVisibleItem < activity.lastScrollIndex)
			{
				activity.hasLoadedOnce = true;
			}
			else if(firstVisibleItem > activity.lastScrollIndex)
			{
				activity.hasLoadedOnce = false;
			}
			
			if(firstVisibleItem != activity.lastScrollIndex)
			{
				activity.lastScrollIndex = firstVisibleItem;
			}
		}
			
		if (activity.jumpType == 1)
		{
			activity.updateFoldState(firstVisibleItem);
		}
	}
}
