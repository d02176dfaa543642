/*
 * Auto-load listener for the extended search results; each load request just calls the activity's
 * doSearch.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.AutoLoadListView;

class NotitleSearchResultExtenedLoadMoreListener implements AutoLoadListView.OnAutoLoadListener
{
	final NotitleSearchResultActivityExtened activity;

	NotitleSearchResultExtenedLoadMoreListener(NotitleSearchResultActivityExtened activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onload()
	{
		activity.doSearch();
	}
}
