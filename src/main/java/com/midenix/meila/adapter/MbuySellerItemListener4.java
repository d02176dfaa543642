package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.MeilaJump;

/**
 * Click handler for slot 1 in the direct-units getView; logs the module title, then jumps.
 */
class MbuySellerItemListener4 implements View.OnClickListener{
    final MbuySellerAdapter adapter;
    final MbuyUnits units;
    MbuySellerItemListener4(MbuySellerAdapter adapter,MbuyUnits units){
        this.adapter = adapter;
        this.units = units;
    }
    @Override
    public void onClick(View v) {
        StatFunctions.log_click_meigouindex_module(adapter.title);
        MeilaJump.jump(adapter.activity, units.jump_data, units.jump_label);
    }
}
