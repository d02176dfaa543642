/*
 * Scroll listener that keeps the detail tab bar positioned through moveTabview on every scroll
 * event and shows the back-to-top button only while scrolling upward.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.AbsListView;

class ProductDetailScrollListener implements AbsListView.OnScrollListener
{
	final ProductDetailActivity activity;

	ProductDetailScrollListener( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		activity.moveTabview();
		// Uses firstLoad as recorded by the previous event: below row 1 the button shows only if
		// that move went upward, e.g. from 5 to 4.
		if (firstVisibleItem > 1)
		{
			if ( activity.firstLoad)
			{
				if ( activity.toTopView.getVisibility() != View.VISIBLE)
					activity.toTopView.setVisibility(View.VISIBLE);
			}else
				activity.toTopView.setVisibility(View.GONE);
		}else
		{
			activity.toTopView.setVisibility(View.GONE);
		}
		// Compares with the stored first row to record direction: 4 after 5 sets firstLoad, 6
		// after 5 clears it, and an equal row leaves it unchanged.
		if ( firstVisibleItem < this.activity.pendingSelection)
			activity.firstLoad = true;
		else if ( firstVisibleItem > this.activity.pendingSelection)
			activity.firstLoad = false;
		if ( firstVisibleItem != this.activity.pendingSelection)
			activity.pendingSelection = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		activity.moveTabview();
	}
}
