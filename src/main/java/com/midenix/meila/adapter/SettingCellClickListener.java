/*
 * Each settings row gets its own instance holding the adapter, the row's SettingCellInfo and its
 * key. The listener is read from the adapter when the row is clicked, so a listener set after
 * binding still gets the call.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.SettingCellInfo;

/**
 * Row click handler: it logs the cell title, then passes the key to the adapter's listener.
 * Nothing happens when no listener is set.
 */
class SettingCellClickListener implements View.OnClickListener{
    final SettingCellAdapter owner;
    final SettingCellInfo cellInfo;
    final String key;

    SettingCellClickListener(SettingCellAdapter owner, SettingCellInfo info,
            String key) {
        this.owner = owner;
        this.cellInfo = info;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // Checked on every click because owner.listener can be set or cleared after the row is
        // bound.
        if (owner.listener != null) {
            // A null cellInfo skips only the log, and the key is still passed on.
            if (cellInfo != null) {
                StatFunctions.log_click_userhomev4_entrybutton(cellInfo.cell_title);
            }
            owner.listener.callBack(key);
        }        
    }
}
