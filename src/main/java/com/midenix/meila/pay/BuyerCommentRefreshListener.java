/*
 * Pull-to-refresh callback that acts only when the list reports mode 1. It resets loadedCount to
 * zero and then posts the same message 0 that the load-more path uses.
 */
package com.midenix.meila.pay;

import com.midenix.meila.widget.PullToRefreshBase;

class BuyerCommentRefreshListener implements PullToRefreshBase.OnRefreshListener{
	
	final BuyerCommentActivity activity;
	BuyerCommentRefreshListener(BuyerCommentActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		if (activity.listView.getCurrentMode() == 1) {
			activity.loadedCount = 0;
			activity.handler.sendEmptyMessage(0);
		}
	}

}
