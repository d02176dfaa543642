/*
 * Click handler for a row's check icon: toggles its ware in the adapter's selection, then reports
 * the change and redraws.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.SellerWare;

class SellerWareCheckListener implements View.OnClickListener {
    final SellerWareAdapter adapter;
    final SellerWare ware;

    SellerWareCheckListener(SellerWareAdapter adapter, SellerWare ware) {
        this.adapter = adapter;
        this.ware = ware;
    }

    @Override
    public void onClick(View v) {
        // Toggling comes first so the listener and the redraw see the updated selection.
        adapter.addSellerItem(ware);
        adapter.notifySelectionChanged();
    }
}
