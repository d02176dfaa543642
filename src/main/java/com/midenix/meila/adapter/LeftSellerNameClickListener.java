/*
 * Opens the seller's user page when the left seller name in a two-product row is tapped, passing
 * the adapter's activity, the slug and the user jump label to MeilaJump.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.WareItem;

class LeftSellerNameClickListener implements View.OnClickListener{
	final WareItem item;
	final com.midenix.meila.adapter.MbuyMultiplicityAdapter adapter;
	
	LeftSellerNameClickListener(com.midenix.meila.adapter.MbuyMultiplicityAdapter mbuymultiplicityadapter,WareItem wareitem)
	{
		super();
		adapter = mbuymultiplicityadapter;
		item = wareitem;
	}
	
	@Override
	public void onClick(View v) {
		// Reads the slug from item.seller itself, so the product needs a non-null seller when
		// clicked.
		MeilaJump.jump(adapter.activity,item.seller.slug,MeilaJump.JumpLabel.user.name());
	}
}
