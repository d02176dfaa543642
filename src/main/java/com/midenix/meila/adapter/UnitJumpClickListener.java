/*
 * Opens the target of a discovery unit when its row is clicked. When the owning adapter has a
 * module, the module title is logged first.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.MeilaJump;

class UnitJumpClickListener implements View.OnClickListener {
    final DiscoveryAdapter owner;

    final MbuyUnits units;

    UnitJumpClickListener(DiscoveryAdapter owner, MbuyUnits units) {
        this.owner = owner;
        this.units = units;
    }

    @Override
    public void onClick(View v) {
        // A null unit or a null jump_data makes the click do nothing.
        if (units != null && units.jump_data != null) {
            if (owner.module != null)
                StatFunctions.log_click_meigouindex_module(owner.module.title);
            MeilaJump.jump(owner.activityGroup, units.jump_data, units.jump_label);
        }
    }
}
