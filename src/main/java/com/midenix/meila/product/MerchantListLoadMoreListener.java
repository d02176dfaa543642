/*
 * Auto-load listener for the merchant list that sends message 0 to the activity's handler to load
 * more.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.AutoLoadListView;

class MerchantListLoadMoreListener implements AutoLoadListView.OnAutoLoadListener
{
	final MerchantListActivity activity;

	MerchantListLoadMoreListener(MerchantListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onload()
	{
		// Nothing is requested while pageOffset is 0 or below.
		if(activity.pageOffset > 0)
		{
			activity.handler.sendEmptyMessage(0);
		}
	}
}
