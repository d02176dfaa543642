package com.midenix.meila.product.classifylist;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Only REFRESH_SINGLE pages, and only after a first page set a positive offset.
 */
class MultipleListAutoLoadListener implements AutoLoadListView.OnAutoLoadListener
{
	final MeilaMultipleListActivity activity;
	MultipleListAutoLoadListener(MeilaMultipleListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onload()
	{
		if (activity.refreshMode == MeilaMultipleListActivity.REFRESH_SINGLE && activity.pageOffset > 0)
			activity.messageHandler.sendEmptyMessage(activity.refreshMode);
	}
}
