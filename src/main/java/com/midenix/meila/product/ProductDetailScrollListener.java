package com.midenix.meila.product;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener that moves the tab view and shows the to-top button.
 */
class ProductDetailScrollListener implements AbsListView.OnScrollListener
{
	final ProductDetailActivity activity;

	ProductDetailScrollListener( ProductDetailActivity paramProductDetailActivity )
	{
		this.activity = paramProductDetailActivity;
	}

	public void onScroll(AbsListView paramAbsListView, int firstVisibleItem, int paramInt2, int paramInt3)
	{
		activity.moveTabview();
		// The button shows only past the second item while scrolling up; firstLoad is true after
		// moving toward the top.
		if (firstVisibleItem > 1)
		{
			if ( activity.firstLoad)
			{
				if ( activity.toTopView.getVisibility() != 0)
					activity.toTopView.setVisibility(0);
			}else
				activity.toTopView.setVisibility(View.GONE);
		}else
		{
			activity.toTopView.setVisibility(View.GONE);
		}
		// Comparing with the last first-visible item gives the direction: a smaller index means
		// upward.
		if ( firstVisibleItem < this.activity.pendingSelection)
			activity.firstLoad = true;
		else if ( firstVisibleItem > this.activity.pendingSelection)
			activity.firstLoad = false;
		// Saves the position for the next comparison; pendingSelection serves as the last seen
		// first-visible index.
		if ( firstVisibleItem != this.activity.pendingSelection)
			activity.pendingSelection = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
		activity.moveTabview();
	}
}
