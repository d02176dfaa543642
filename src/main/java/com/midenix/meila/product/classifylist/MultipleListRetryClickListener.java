/*
 * Retry button handler that asks the multiple-list activity to refresh through its postRefresh.
 */
package com.midenix.meila.product.classifylist;

import android.view.View;

class MultipleListRetryClickListener implements View.OnClickListener
{
	final MeilaMultipleListActivity activity;
	MultipleListRetryClickListener(MeilaMultipleListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.postRefresh();
	}
}
