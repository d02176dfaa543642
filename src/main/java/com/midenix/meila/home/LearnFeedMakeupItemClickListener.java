/*
 * Item click handler for the makeup category list: it reads the clicked entry from the fragment's
 * unitItems, logs a statistic, then jumps with the item's jump data and label.
 */
package com.midenix.meila.home;

import android.view.View;
import android.widget.AdapterView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MakeupShowItem;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.LogUtil;

/**
 * 美妆列表单位条目点击监听。
 */
class LearnFeedMakeupItemClickListener implements AdapterView.OnItemClickListener {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedMakeupItemClickListener(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (feedFragment.unitItems != null && feedFragment.unitItems.size() > 0) {
			// The position indexes unitItems directly, so the bound adapter must show the same
			// entries in the same order.
			MakeupShowItem item = feedFragment.unitItems.get(position);
			if (item != null) {
				// An exception from the statistics call is only logged, so a failed log never
				// stops the jump below.
				try {
					StatFunctions.log_click_indexlearnmakeup_inmakeupclassification(item.jump_label,
							item.jump_data);
				} catch (Exception e) {
					LogUtil.d("HomeLearnFeedFragment", e.getMessage());
				}
				MeilaJump.jump(feedFragment.activity, item.jump_data, item.jump_label);
			}
		}
	}
}
