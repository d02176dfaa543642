/*
 * Retry handler for a discovery row: it reloads the unit's image into the holder's views through
 * bindUnit.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.MbuyUnits;

class UnitRefreshClickListener implements View.OnClickListener {
    final DiscoveryAdapter owner;

    final MbuyUnits units;

    final DiscoveryAdapter.UnitHolder holder;

    UnitRefreshClickListener(DiscoveryAdapter owner, MbuyUnits units, DiscoveryAdapter.UnitHolder holder) {
        this.owner = owner;
        this.units = units;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Null units and empty images are ignored, so tapping retry on them starts no load.
        if (units != null) {
            if (!TextUtils.isEmpty(units.img)) {
                owner.bindUnit(holder.image, holder.loading, units);
            }
        }
    }
}
