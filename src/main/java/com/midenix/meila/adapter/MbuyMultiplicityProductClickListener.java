/*
 * Click handler for a ware in MbuyMultiplicityAdapter that logs a statistics event and then
 * navigates through MeilaJump.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.WareItem;

/**
 * Records a module click when a module is set, then jumps to the product's own target.
 */
class MbuyMultiplicityProductClickListener implements View.OnClickListener{
	/**
	 * The ware bound with this listener; its jump fields decide where a tap goes.
	 */
	final WareItem item;
	final com.midenix.meila.adapter.MbuyMultiplicityAdapter adapter;
	
	MbuyMultiplicityProductClickListener(com.midenix.meila.adapter.MbuyMultiplicityAdapter mbuymultiplicityadapter,WareItem wareitem)
	{
		super();
		adapter = mbuymultiplicityadapter;
		item = wareitem;
	}
	
	@Override
	public void onClick(View v) {
		// The module is read when tapped. With no module the tap still navigates, but nothing is
		// logged.
		if(adapter.module != null)
			StatFunctions.log_click_meigouindex_module(adapter.module.title);
		// Both jump_data and jump_label come from the product.
		MeilaJump.jump(adapter.activity, item.jump_data, item.jump_label);
	}
}
