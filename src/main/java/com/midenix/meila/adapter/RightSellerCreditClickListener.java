/*
 * Opens the seller's user page when the right seller credit icon in a two-product row is tapped,
 * passing the adapter's activity, the slug and the user jump label to MeilaJump.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.WareItem;

class RightSellerCreditClickListener implements View.OnClickListener{
	final WareItem item;
	final com.midenix.meila.adapter.MbuyMultiplicityAdapter adapter;
	
	RightSellerCreditClickListener(com.midenix.meila.adapter.MbuyMultiplicityAdapter mbuymultiplicityadapter,WareItem wareitem)
	{
		super();
		adapter = mbuymultiplicityadapter;
		item = wareitem;
	}
	
	@Override
	public void onClick(View v) {
		// Takes the slug from the seller's user, so both seller and user must be non-null when
		// clicked.
		MeilaJump.jump(adapter.activity,item.seller.user.slug,MeilaJump.JumpLabel.user.name());
	}
}
