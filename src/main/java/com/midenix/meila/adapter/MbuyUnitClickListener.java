/*
 * Handles a tap on a boutique row: when the adapter has a module, it logs a click with the module
 * title, then jumps from the adapter's activity using the unit's jump_data and jump_label.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.MeilaJump;

class MbuyUnitClickListener implements View.OnClickListener {
    final MbuyUnits units;

    final MbuyBoutiqueAdapter adapter;


    MbuyUnitClickListener(MbuyBoutiqueAdapter adapter, final MbuyUnits units) {
    	this.adapter = adapter;
    	this.units = units;
    }


	@Override
	public void onClick(View view)
	{
	    if(adapter.module!=null)
        {
            StatFunctions.log_click_meigouindex_module(adapter.module.title);
        }
        MeilaJump.jump(adapter.activity, this.units.jump_data, this.units.jump_label);
    
}
}
