package com.midenix.meila.product.classifylist;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * Only mode 273 pages, and only after a first page set a positive offset.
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
		if (activity.refreshMode == 273 && activity.pageOffset > 0)
			activity.messageHandler.sendEmptyMessage(activity.refreshMode);
	}
}
