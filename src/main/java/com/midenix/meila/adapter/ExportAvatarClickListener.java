/*
 * Click listener for a mass-export row's avatar. It posts a message with what = 15 and obj =
 * item.user to the adapter's handler, and the handler's owner does the actual handling.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MassExportItem;

// 将点击事件赋予相对应的头像view
class ExportAvatarClickListener implements android.view.View.OnClickListener {
    final MassExportAdapter adapter;
    final MassExportItem item;

    ExportAvatarClickListener(MassExportAdapter massExportAdapter, MassExportItem exportItem) {
        adapter = massExportAdapter;
        item = exportItem;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(15,item.user));
    }
}
