/*
 * Click handler for one purchase unit in a brick list. When the unit carries jump data, it logs a
 * module click statistic and then passes the jump data and label to MeilaJump, using the adapter's
 * activity group.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.MeilaJump;

class BrickClickListener implements View.OnClickListener {
    /**
     * The owner's module and activityGroup are read at click time, so they reflect the adapter's
     * state then, not at construction.
     */
    final BrickAdapter owner;

    final MbuyUnits units;

    BrickClickListener(BrickAdapter owner, MbuyUnits units) {
        this.owner = owner;
        this.units = units;
    }

    @Override
    public void onClick(View v) {
        // Only units that have jump_data react to a click; the module title is reported only when
        // the module is set.
        if (units != null && units.jump_data != null) {
            // The statistic call always runs before the jump call.
            if (owner.module != null)
                StatFunctions.log_click_meigouindex_module(owner.module.title);
            MeilaJump.jump(owner.activityGroup, units.jump_data, units.jump_label);
        }
    }
}
