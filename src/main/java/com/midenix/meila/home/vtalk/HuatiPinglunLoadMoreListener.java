/*
 * Forwards the auto-load list's load request to the activity's loadMoreComments.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.AutoLoadListView.OnAutoLoadListener;

class HuatiPinglunLoadMoreListener implements OnAutoLoadListener{
	final HuatiPinglunDetailActivity activity;
	HuatiPinglunLoadMoreListener(HuatiPinglunDetailActivity parent){
		this.activity=parent;
	}

	@Override
	public void onload() {
		activity.loadMoreComments();
	}
}
