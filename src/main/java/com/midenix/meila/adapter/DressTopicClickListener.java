/*
 * Handles a picture click in the flat dress list: it opens the topic detail screen for the item's
 * vtalk slug through the adapter's activity, and does nothing for items without a vtalk.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.DressItem;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class DressTopicClickListener implements View.OnClickListener {
	final DressItem item;
	final DressListAdapter adapter;
	
	DressTopicClickListener(DressListAdapter adapter, DressItem item) {
	    this.adapter = adapter;
	    this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if(item.vtalk != null)
		{
			adapter.activity.startActivity(TopicDetailActivity.getStartActIntent(adapter.activity, item.vtalk.slug));
		}
	}
}
