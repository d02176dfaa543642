/*
 * Click listener for one entry button. It passes the MassItem's jump data and label to MeilaJump
 * with the adapter's context, so the button's destination comes entirely from that data.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassItem;
import com.midenix.meila.bean.MeilaJump;

/**
 * Opens the jump target of a button in a row.
 */
class EntryButtonClickListener implements View.OnClickListener {
    final EntryButtonsAdapter adapter;
    final MassItem item;
    
    EntryButtonClickListener(EntryButtonsAdapter entrybuttonsadapter, MassItem massitem) {
        adapter = entrybuttonsadapter;
        item = massitem;
    }
    
    public void onClick(View view)
    {
        MeilaJump.jump(adapter.context, item.jump_data, item.jump_label);
    }
}
