/*
 * Pull-to-refresh callback that reloads the category list through the activity's startLoad, the
 * same call its click listener makes.
 */
package com.midenix.meila.product.classifylist;

import com.midenix.meila.widget.PullToRefreshBase;

class CategoryRefreshListener implements PullToRefreshBase.OnRefreshListener
{
	final CategoryListActivity activity;
	CategoryRefreshListener(CategoryListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		activity.startLoad();
	}
}
