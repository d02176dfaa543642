/*
 * Auto-load listener that posts message 0 to the ProductAllTestReportActivity handler to fetch
 * more reports, but only while pageOffset is above zero.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.AutoLoadListView;

class AllTestReportLoadMore implements AutoLoadListView.OnAutoLoadListener
{
	final ProductAllTestReportActivity activity;

	AllTestReportLoadMore( ProductAllTestReportActivity activity )
	{
		this.activity = activity;
	}

	public void onload()
	{
		if ( this.activity.pageOffset > 0 )
			activity.handler.sendEmptyMessage(0);
	}
}
