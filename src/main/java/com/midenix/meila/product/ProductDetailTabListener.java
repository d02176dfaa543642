package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.widget.AutoMatchTabhost;

/**
 * Tab click on product detail; switches comment tabs and resyncs footer and auto-load.
 */
class ProductDetailTabListener implements AutoMatchTabhost.OnItemClickListener
{
	final ProductDetailActivity activity;

	ProductDetailTabListener( ProductDetailActivity paramProductDetailActivity )
	{
		this.activity = paramProductDetailActivity;
	}

	public void onItemClick(View paramView1, View paramView2, int paramInt, long paramLong)
	{
		// The tab view, adapter and footer update in that order before auto-load takes the new
		// tab's hasMore state.
		activity.tabView.setCurItem(paramInt);
		activity.commentAdapter.switchTab(paramInt);
		activity.updateListViewFooterText();
		activity.pullListView.onAutoLoadComplete(activity.commentAdapter.getHasMore());
	}
}
