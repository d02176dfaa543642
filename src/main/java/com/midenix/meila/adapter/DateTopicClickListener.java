/*
 * Handles a picture click in the date-grouped list: it opens the topic detail screen for the
 * item's vtalk slug through the adapter's activity, and ignores clicks on items without a vtalk.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.DressItem;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class DateTopicClickListener implements View.OnClickListener {
	final DressItem item;
	final DateSectionDressAdapter adapter;
	
	DateTopicClickListener(DateSectionDressAdapter adapter, DressItem item) {
	    this.adapter = adapter;
	    this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if(item.vtalk!=null)
		{
			adapter.activity.startActivity(TopicDetailActivity.getStartActIntent(adapter.activity, item.vtalk.slug));
		}
	}
}
