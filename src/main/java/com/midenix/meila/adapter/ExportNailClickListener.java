/*
 * Listener for a mass-export row's image strip. It posts what = 34 with item.user to the adapter's
 * handler, and the adapter attaches it on every bind.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassExportItem;

// 将点击事件赋予相对应的指甲view
class ExportNailClickListener implements android.view.View.OnClickListener {
    final MassExportAdapter adapter;
    final MassExportItem item;

    ExportNailClickListener(MassExportAdapter massExportAdapter, MassExportItem exportItem) {
        adapter = massExportAdapter;
        item = exportItem;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(34,item.user));
    }
}
