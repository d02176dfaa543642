/*
 * Seller cell handler for MbuySellerAdapter. Every seller cell in a row shares one title for
 * logging, while each cell's own units decides the target.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.MeilaJump;

/**
 * Handles taps on any of the three sellers of a row: logs the module title, then follows the
 * unit's jump.
 */
class MbuySellerUnitClickListener implements View.OnClickListener{
    final MbuySellerAdapter adapter;
    /**
     * Not null-checked, so a null units throws in onClick.
     */
    final MbuyUnits units;
    MbuySellerUnitClickListener(MbuySellerAdapter adapter,MbuyUnits units){
        this.adapter = adapter;
        this.units = units;
    }
    @Override
    public void onClick(View v) {
        // Logging runs before the jump and reads the adapter's title when tapped.
        StatFunctions.log_click_meigouindex_module(adapter.title);
        MeilaJump.jump(adapter.activity, units.jump_data, units.jump_label);
    }
}
