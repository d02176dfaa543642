/*
 * Auto-load listener that posts message 0 to the ProductAllRelatedTopicActivity handler to fetch
 * more topics, but only while pageOffset is above zero.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.AutoLoadListView;

class AllRelatedTopicLoadMore implements AutoLoadListView.OnAutoLoadListener
{
	final ProductAllRelatedTopicActivity activity;

	AllRelatedTopicLoadMore( ProductAllRelatedTopicActivity activity )
	{
		this.activity = activity;
	}

	public void onload()
	{
		if ( this.activity.pageOffset > 0 )
			activity.handler.sendEmptyMessage(0);
	}
}
