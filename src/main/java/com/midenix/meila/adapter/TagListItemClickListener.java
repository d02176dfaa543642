/*
 * Handles a tap on a tag by reading the adapter's package fields. In jump mode it logs the tag's
 * jump_data and calls MeilaJump.jump with its data and label. Otherwise it logs tag_id and starts
 * MProductListActivity for that tag.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.ProductTagItem;
import com.midenix.meila.mbuy.MProductListActivity;
import com.midenix.meila.util.LogUtil;

class TagListItemClickListener implements AdapterView.OnItemClickListener {
	final TagListAdapter adapter;

	TagListItemClickListener(TagListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.useJumpLink) {
			if (adapter.productTags != null && adapter.productTags.tags != null) {
				// The click position is used directly as an index into the tags.
				ProductTagItem item = adapter.productTags.tags.get(position);
				if (item != null) {
					// A failure in stats logging is only written to the log, so navigation still
					// runs.
					try {
						StatFunctions.log_click_inclassificationofwares_tabfenlei(""+item.jump_data);
					} catch (Exception e) {
						LogUtil.d("MultiplicityBaseAdapter", e.getMessage());
					}
					MeilaJump.jump(adapter.hostActivity, item.jump_data,item.jump_label);
				}
			}
		} else {
			if (adapter.productTags != null && adapter.productTags.tags != null) {
				// This branch uses the item without a null check, unlike the jump branch.
				ProductTagItem item = adapter.productTags.tags.get(position);
				try {
					StatFunctions.log_click_classificationofwares_toplaber(""+item.tag_id);
				} catch (Exception e) {
					LogUtil.d("MultiplicityBaseAdapter", e.getMessage());
				}
				adapter.hostActivity.startActivity(MProductListActivity.getStartActIntent(adapter.hostActivity, item));
			}
		}
	}
}
