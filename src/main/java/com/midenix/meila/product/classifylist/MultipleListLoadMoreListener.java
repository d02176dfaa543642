/*
 * Runs when the product adapter finishes loading more, redrawing the list and resetting the
 * footer.
 */
package com.midenix.meila.product.classifylist;

import com.midenix.meila.adapter.MakeupProductAdapter;

class MultipleListLoadMoreListener implements MakeupProductAdapter.OnLoadMoreListener
{
	final MeilaMultipleListActivity activity;
	MultipleListLoadMoreListener(MeilaMultipleListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLoadMoreCompleted()
	{
		if (activity.listAdapter != null)
			activity.listAdapter.notifyDataSetChanged();
		// hasMoreFooter is read after resetFooter runs, so the value left by that call decides the
		// footer's visibility.
		activity.resetFooter();
		activity.autoLoadListView.setFooterVisible(activity.hasMoreFooter);
	}
}
