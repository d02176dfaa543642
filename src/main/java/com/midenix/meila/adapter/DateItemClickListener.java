/*
 * Handles a row click in the date-grouped list: when the bound item has a vtalk, it opens the
 * topic detail screen for that slug through the adapter's activity, and otherwise it does nothing.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.DressItem;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class DateItemClickListener implements View.OnClickListener {
	final DressItem item;
	final DateSectionDressAdapter adapter;
	
	DateItemClickListener(DateSectionDressAdapter adapter, DressItem item) {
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
