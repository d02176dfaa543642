/*
 * Tab-bar click handler: selects the tapped tab, switches the comment adapter to it, then
 * refreshes the footer text and the list's more-to-load state from the adapter.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.widget.AutoMatchTabhost;

class ProductDetailTabListener implements AutoMatchTabhost.OnItemClickListener
{
	final ProductDetailActivity activity;

	ProductDetailTabListener( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onItemClick(View root, View view, int position, long id)
	{
		activity.tabView.setCurItem(position);
		activity.commentAdapter.switchTab(position);
		activity.updateListViewFooterText();
		activity.pullListView.onAutoLoadComplete(activity.commentAdapter.getHasMore());
	}
}
