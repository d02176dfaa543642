/*
 * Item click handler for a unit's product list in MbuyHomeImgAndProductAdapter. The ware comes
 * from the unit, not from the AdapterView's adapter, so position must index unit.products.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MbuyUnits;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.WareItem;

/**
 * Opens the jump target of the ware tapped in a unit's product strip.
 */
class MbuyUnitProductClickListener implements AdapterView.OnItemClickListener {
    private final MbuyHomeImgAndProductAdapter adapter;
    /**
     * unit and unit.products must be non-null, because the size check reads products directly.
     */
    private final MbuyUnits unit;

    MbuyUnitProductClickListener(MbuyHomeImgAndProductAdapter mbuyHomeImgAndProductAdapter, MbuyUnits mbuyUnits) {
        adapter = mbuyHomeImgAndProductAdapter;
        unit = mbuyUnits;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        // The bounds check keeps out positions from an older list; null wares are skipped.
        if (unit.products.size() > position && position >= 0)
        {
            // Example: with three products, positions 0 to 2 jump, while 3 or -1 do nothing.
            WareItem wareItem = unit.products.get(position);
            if (wareItem != null)
            {
                MeilaJump.jump(adapter.activity, wareItem.jump_data, wareItem.jump_label);
            }
        }
    }
}
