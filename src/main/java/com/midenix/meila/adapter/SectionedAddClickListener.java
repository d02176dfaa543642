/*
 * Forwards a tap on a sectioned row's add button to the adapter's Handler as message code 17, with
 * the bound MassItem as the message object.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassItem;

class SectionedAddClickListener implements View.OnClickListener {
    final MassItem item;
    final SectionedMassListAdapter adapter;
    SectionedAddClickListener(SectionedMassListAdapter adapter, MassItem item) {
        this.adapter = adapter;
        this.item = item;
    }


    public void onClick(View view) {
        this.adapter.handler.sendMessage(this.adapter.handler.obtainMessage(17, this.item));
    }
}
