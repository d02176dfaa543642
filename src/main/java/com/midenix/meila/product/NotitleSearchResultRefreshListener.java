/*
 * Refresh listener for the search results that reruns the search, restarting from offset 0 on a
 * pull-down.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.PullToRefreshBase;

class NotitleSearchResultRefreshListener implements PullToRefreshBase.OnRefreshListener
{
	final NotitleSearchResultActivity activity;

	NotitleSearchResultRefreshListener(NotitleSearchResultActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		// Other refresh modes keep searchOffset, so doSearch continues from it.
		if(activity.listView.getCurrentMode() == activity.listView.getPullDownMode())
		{
			activity.searchOffset = 0;
		}
		activity.doSearch();
	}
}
