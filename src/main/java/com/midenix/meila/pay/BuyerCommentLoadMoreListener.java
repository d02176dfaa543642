/*
 * Auto-load callback for the buyer comment list; it posts message 0 to the activity's handler only
 * once loadedCount is above zero.
 */
package com.midenix.meila.pay;

import com.midenix.meila.widget.AutoLoadListView;

class BuyerCommentLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

	final BuyerCommentActivity activity;
	BuyerCommentLoadMoreListener(BuyerCommentActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onload() {
		if (activity.loadedCount > 0) {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
