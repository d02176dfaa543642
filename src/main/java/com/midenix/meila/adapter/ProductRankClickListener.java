/*
 * Handles a tap on a product ranking row: it records a click statistic with the item's title and
 * jump data, then opens the item's jump target from the adapter's activity.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.SubListItem;
import com.midenix.meila.util.LogUtil;

class ProductRankClickListener implements View.OnClickListener {
	final SearchProductHeaderAdapter adapter;
	final SubListItem item;

	ProductRankClickListener(SearchProductHeaderAdapter adapter, SubListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// A failure in the statistics call is only logged, so the jump still runs.
		try {
			StatFunctions.log_click_chanpinfenleiliebiao_bangdan(item.title,item.jump_data);
		} catch (Exception ex) {
		  LogUtil.d(adapter.tag, ex.getMessage());
		}

		MeilaJump.jump(adapter.activity, item.jump_data, item.jump_label);
	}
}
