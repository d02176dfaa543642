/*
 * Click handler for a product classification block's header image. It records a statistics event
 * with the block id and then opens the product list for that block, unless the block is missing or
 * has type 3.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.mbuy.MProductListActivity;
import com.midenix.meila.util.LogUtil;

class ClassifySeeMoreListener implements View.OnClickListener {
	final ProductClassifyAdapter	adapter;

	ClassifySeeMoreListener(ProductClassifyAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		// For a type-3 block the click does nothing at all: no statistics event and no navigation.
		if ((this.adapter.tagData != null) && (this.adapter.tagData.type != 3)) {
			try {
				// A failure in the statistics call is only logged, so the product list still
				// opens.
				StatFunctions.log_click_classificationofwares_seemore(new StringBuilder().append(this.adapter.tagData.id)
						.toString());
			} catch (Exception e) {
				LogUtil.d("MProductClassifyAdapter", e.getMessage());
			}
			this.adapter.activity.startActivity(MProductListActivity.getStartActIntent(this.adapter.activity,
					this.adapter.tagData));
		}
	}
}
