/*
 * Opens the comment screen for a ware row when its query button is tapped. The adapter's userState
 * picks the screen: true opens the seller review screen with the whole item, false opens the buyer
 * comment screen with the item's slug and a false flag; a null item does nothing.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.WareItem;
import com.midenix.meila.c2c.seller.SellerReviewCommentsActivity;
import com.midenix.meila.pay.BuyerCommentActivity;

class QueryCommentClickListener implements View.OnClickListener {
	final WareCommentAdapter adapter;
	final WareItem item;

	QueryCommentClickListener(WareCommentAdapter adapter, WareItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item != null) {
			if (adapter.userState) {
				adapter.activity.startActivity(SellerReviewCommentsActivity.getStartActIntent(adapter.activity, item));
			} else {
				adapter.activity.startActivity(BuyerCommentActivity.getStartActIntent(adapter.activity, item.slug, false));
			}
		}
	}

}
