/*
 * Follow-button listener for a mass-export row. It posts what = 2 with the whole MassExportItem,
 * not only its user, to the adapter's handler.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassExportItem;

// 关注事件
class ExportFollowClickListener implements android.view.View.OnClickListener {
    final MassExportAdapter adapter;
    final MassExportItem item;

    ExportFollowClickListener(MassExportAdapter massExportAdapter, MassExportItem exportItem) {
        adapter = massExportAdapter;
        item = exportItem;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(2,item));
    }
}
