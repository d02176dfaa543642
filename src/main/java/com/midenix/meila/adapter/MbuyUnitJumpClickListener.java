/*
 * Click handler for a unit's image in MbuyHomeImgAndProductAdapter. It jumps through MeilaJump
 * with the adapter's activity and the unit's jump data and label.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.MeilaJump;

/**
 * Sends a unit's banner tap to its jump target.
 */
class MbuyUnitJumpClickListener implements View.OnClickListener {
    private final MbuyHomeImgAndProductAdapter adapter;
    /**
     * Set once in the constructor, so a tap always uses this unit, whatever the row shows later.
     */
    private final MbuyUnits unit;

    MbuyUnitJumpClickListener(MbuyHomeImgAndProductAdapter mbuyHomeImgAndProductAdapter, MbuyUnits mbuyUnits) {
        adapter = mbuyHomeImgAndProductAdapter;
        unit = mbuyUnits;
    }

    @Override
    public void onClick(View v) 
    {
        // unit is not null-checked; the adapter only attaches this listener for non-null units.
        MeilaJump.jump(adapter.activity, unit.jump_data, unit.jump_label);
    }
}
