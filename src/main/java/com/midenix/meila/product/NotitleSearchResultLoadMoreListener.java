/*
 * Auto-load listener for the search results; each load request calls doSearch without touching
 * searchOffset.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.AutoLoadListView;

class NotitleSearchResultLoadMoreListener implements AutoLoadListView.OnAutoLoadListener
{
	final NotitleSearchResultActivity activity;

	NotitleSearchResultLoadMoreListener(NotitleSearchResultActivity activity)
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
