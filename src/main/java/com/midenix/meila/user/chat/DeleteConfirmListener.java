/*
 * Handles the delete dialog: choosing entry 0 removes the row from the history items and redraws
 * the list.
 */
package com.midenix.meila.user.chat;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ChatHistoryItemLongClickListener parent;
    final int position;

    DeleteConfirmListener(ChatHistoryItemLongClickListener parent,int position) {
        this.parent = parent;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Removal happens only in the local list, with the position adjusted by the header
            // count, as in the long-click check.
            parent.activity.items.remove(position - parent.activity.listView.getHeaderViewsCount());
            parent.activity.adapter.notifyDataSetChanged();
        }
    }
}
