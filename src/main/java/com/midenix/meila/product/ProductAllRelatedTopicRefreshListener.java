package com.midenix.meila.product;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull to refresh for the topic list.
 */
class ProductAllRelatedTopicRefreshListener implements PullToRefreshBase.OnRefreshListener
{
	final ProductAllRelatedTopicActivity activity;

	ProductAllRelatedTopicRefreshListener(ProductAllRelatedTopicActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		// Only a pull-down resets the offset and reloads; other modes load nothing.
		if(activity.topicListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH)
		{
			activity.pageOffset = 0;
			activity.handler.sendEmptyMessage(0);
		}
	}
}
