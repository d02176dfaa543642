/*
 * Adapter callbacks that keep ProductDetailActivity's list, tab bar and footer in step with the
 * comment tabs shown inside the detail adapter.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.adapter.ProductDetailAdapter;

class ProductDetailTabPagerListener implements ProductDetailAdapter.TabCallback
{
	final ProductDetailActivity activity;

	ProductDetailTabPagerListener( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onLoadMoreFinish(boolean hasMore)
	{
		// Ends the pull indicator before updating the footer text, then passes hasMore on to the
		// list's auto-load state.
		activity.pullListView.onRefreshComplete();
		activity.updateListViewFooterText();
		activity.pullListView.onAutoLoadComplete(hasMore);
	}

	public void onSwitchTab(int tab)
	{
		activity.adapterManager.notifyDataSetChanged();
		activity.tabView.setCurItem(tab);
		activity.onSwitchTabRefreshFooter();
		activity.updateListViewFooterText();
		activity.pullListView.onAutoLoadComplete(activity.commentAdapter.getHasMore());
	}

	/**
	 * Reports whether the activity's tab header view is currently VISIBLE.
	 */
	public boolean tabIsShow()
	{
		return activity.tabHeader.getVisibility() == View.VISIBLE;
	}
}
