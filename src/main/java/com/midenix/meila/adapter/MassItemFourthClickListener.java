package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MeilaJump;

/**
 * Opens the jump target of the fourth button in a row.
 */
class MassItemFourthClickListener implements View.OnClickListener {
    final EntryButtonsAdapter adapter;
    final MassItem item;
    
    MassItemFourthClickListener(EntryButtonsAdapter entrybuttonsadapter, MassItem massitem) {
        adapter = entrybuttonsadapter;
        item = massitem;
    }
    
    public void onClick(View view)
    {
        MeilaJump.jump(adapter.context, item.jump_data, item.jump_label);
    }
}
