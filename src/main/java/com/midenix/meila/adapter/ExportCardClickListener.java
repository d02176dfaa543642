/*
 * Click listener for a mass-export row's card area. It posts the same what = 15 message with
 * item.user as the avatar listener does, so both views lead to the same handling.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassExportItem;

class ExportCardClickListener implements android.view.View.OnClickListener {
    final MassExportAdapter adapter;
    final MassExportItem item;

    ExportCardClickListener(MassExportAdapter massExportAdapter, MassExportItem exportItem) {
        adapter = massExportAdapter;
        item = exportItem;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(15,item.user));
    }
}
