/*
 * Click handler for a row's add-comment button: when the row has an item, it starts the buyer
 * write-comment screen with the adapter's order trade number and the item's slug, and a null item
 * makes the tap do nothing.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.WareItem;
import com.midenix.meila.pay.BuyerWriteCommentActivity;

class AddCommentClickListener implements View.OnClickListener {
	final WareCommentAdapter adapter;
	final WareItem item;

	AddCommentClickListener(WareCommentAdapter adapter, WareItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item != null) {
			adapter.activity.startActivity(BuyerWriteCommentActivity.getStartActIntent(adapter.activity, adapter.orderDetail.trade_no, item.slug));
		}
	}

}
