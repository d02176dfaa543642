/*
 * Receives subclassification events from SubclassifyAdapter and applies them to the multiple-list
 * activity. onChange stores the need-more and show-more flags and redraws both adapters.
 * onItemClick switches between REFRESH_ALL and REFRESH_SINGLE by posting that mode to the message
 * handler and then calling postRefresh, and a repeat click only calls postRefresh. Statistics
 * calls are caught and written to the debug log, so a failing log call cannot stop the UI update.
 */
package com.midenix.meila.product.classifylist;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.adapter.SubclassifyAdapter;
import com.midenix.meila.bean.SubclassifyItem;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class SubclassifyListener implements SubclassifyAdapter.SubclassifyCallback
{
	final MeilaMultipleListActivity activity;

	SubclassifyListener(MeilaMultipleListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onChange(boolean need_more_flag, boolean show_more_flag)
	{
		activity.needMoreFlag = need_more_flag;
		activity.showMoreFlag = show_more_flag;
		// Each adapter is notified only if the activity has created it.
		if (activity.subClassContainerAdapter != null)
			activity.subClassContainerAdapter.notifyDataSetChanged();
		if (activity.listAdapter != null)
			activity.listAdapter.notifyDataSetChanged();
		try
		{
			StatFunctions.log_click_comprehensivelist_btn(0L);
		}
		catch (Exception ex)
		{
			LogUtil.d(activity.logTag, ex.getMessage());
		}
	}

	@Override
	public void onItemClick(SubclassifyItem clicked, List<SubclassifyItem> currentList)
	{
		// Stores the adapter's current list into dataUnit before switching mode, so dataUnit must
		// already be set when an item is clicked.
		activity.dataUnit.sub_entry = currentList;
		// The "all" item returns to REFRESH_ALL and also marks share data for refresh.
		if (clicked.is_all)
		{
			activity.pendingShareRefresh = true;
			activity.refreshMode = MeilaMultipleListActivity.REFRESH_ALL;
			activity.messageHandler.sendEmptyMessage(MeilaMultipleListActivity.REFRESH_ALL);
			activity.postRefresh();

			try
			{
				StatFunctions.log_click_comprehensivelist_btn(1L);
			}
			catch (Exception ex)
			{
				LogUtil.d(activity.logTag, ex.getMessage());
			}
		}
		else
		{
			// Any other item switches to REFRESH_SINGLE, loading that item's slug from offset zero.
			activity.singleListSlug = clicked.jump_data;
			activity.refreshMode = MeilaMultipleListActivity.REFRESH_SINGLE;
			// The offset and firstProgressPending are set before the message is sent, so the
			// handler sees the new slug, offset zero and the pending flag together.
			activity.pageOffset = 0;
			activity.firstProgressPending = true;
			activity.messageHandler.sendEmptyMessage(MeilaMultipleListActivity.REFRESH_SINGLE);
			activity.postRefresh();

			try
			{
				StatFunctions.log_click_comprehensivelist_subclassification(clicked.title);
			}
			catch (Exception ex)
			{
				LogUtil.d(activity.logTag, ex.getMessage());
			}
		}
	}

	/**
	 * A repeat click leaves refreshMode, the slug and the offset unchanged and only calls
	 * postRefresh.
	 */
	@Override
	public void onRepeatItemClick()
	{
		activity.postRefresh();
	}
}
