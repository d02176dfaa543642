/*
 * Refresh button handler that calls the activity's pullRefreshListener directly, so it sends a
 * message only while the list's current mode is pull-down.
 */
package com.midenix.meila.product.classifylist;

import android.view.View;

class MultipleListRefreshClickListener implements View.OnClickListener
{
	final MeilaMultipleListActivity activity;
	MultipleListRefreshClickListener(MeilaMultipleListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.pullRefreshListener.onRefresh();
	}
}
