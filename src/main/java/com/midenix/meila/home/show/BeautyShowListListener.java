/*
 * Connects the list's pull-to-refresh and load-more gestures to the activity's loadData, passing
 * true for a refresh and false for the next page.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.widget.pla.xlist.XListView;

class BeautyShowListListener implements XListView.IXListViewListener
{
	
	BeautyShowListListener(BeautyShowActivity activity)
	{
		this.activity = activity;
    }

	@Override
	public void onRefresh() 
	{
		activity.loadData(true);
	}
	
	@Override
	public void onLoadMore() 
	{
		// The footer is shown before loading so that the load-more progress is visible.
		activity.listView.setFooterVisibility(View.VISIBLE);
		activity.loadData(false);
	}

	final BeautyShowActivity activity;
}
