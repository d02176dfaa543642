/*
 * Share click handler that passes the bound ware to the adapter's shareCallback when one is set,
 * and does nothing otherwise.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.WareItem;

class WareShareClickListener implements View.OnClickListener {
    final WareItem item;
    final OrderWareListAdapter adapter;

    WareShareClickListener(OrderWareListAdapter adapter, WareItem item) {
        this.adapter=adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The callback is read when the click happens, so one set after binding still receives it.
        if(adapter.shareCallback!=null){
            adapter.shareCallback.doShare(item);
        }
    }
}
