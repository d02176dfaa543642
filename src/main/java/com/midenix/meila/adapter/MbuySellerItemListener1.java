package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.MeilaJump;

/**
 * Handles taps on the first seller of a triple: logs the module title, then follows the unit's
 * jump.
 */
class MbuySellerItemListener1 implements View.OnClickListener{
    final MbuySellerAdapter adapter;
    final MbuyUnits units;
    MbuySellerItemListener1(MbuySellerAdapter adapter,MbuyUnits units){
        this.adapter = adapter;
        this.units = units;
    }
    @Override
    public void onClick(View v) {
        StatFunctions.log_click_meigouindex_module(adapter.title);
        MeilaJump.jump(adapter.activity, units.jump_data, units.jump_label);
    }
}
