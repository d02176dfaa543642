/*
 * Scroll listener for search results. It hides the keyboard when a drag starts, and shows the
 * to-top button only while moving back up past item 1.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class NotitleSearchResultScrollListener implements AbsListView.OnScrollListener
{
	final NotitleSearchResultActivity activity;

	NotitleSearchResultScrollListener(NotitleSearchResultActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
		{
		    ToastUtil.hideSoftInput(activity.currentActivity);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// The button is visible only beyond item 1 and while loading is true, which here means
		// scrolling upward.
		if (firstVisibleItem > 1) {
			if (activity.loading) {
				if (activity.toTopButton.getVisibility() != View.VISIBLE) {
					activity.toTopButton.setVisibility(View.VISIBLE);
				}
			} else {
				activity.toTopButton.setVisibility(View.GONE);
			}
		} else {
			activity.toTopButton.setVisibility(View.GONE);
		}
		
		// pageNumber holds the last first-visible item: moving from 10 to 8 sets loading true, 8
		// to 12 sets it false, and an equal value keeps it.
		if (firstVisibleItem < activity.pageNumber) {
			activity.loading = true;
		} else if (firstVisibleItem > activity.pageNumber) {
			activity.loading = false;
		}
		if (firstVisibleItem != activity.pageNumber) {
			activity.pageNumber = firstVisibleItem;
		}
	}
}
