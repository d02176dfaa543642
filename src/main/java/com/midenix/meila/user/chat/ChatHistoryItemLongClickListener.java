/*
 * A long press on a conversation row opens a dialog with a single delete entry;
 * DeleteConfirmListener removes the row using the raw position passed here.
 */
package com.midenix.meila.user.chat;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.util.LogUtil;

class ChatHistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatHistoryActivity activity;

    ChatHistoryItemLongClickListener(ChatHistoryActivity chatHistoryActivity) {
        this.activity = chatHistoryActivity;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list's header and footer rows hold no conversation to delete.
        int index = position - activity.listView.getHeaderViewsCount();
        if (index < 0 || index >= activity.items.size()) {
            // Returning false reports the long press as not handled when the row is a header or
            // footer.
            return false;
        }
        try {
            String[] listItems = new String[]{"删除"};
            AlertDialog.Builder b = new AlertDialog.Builder(activity.currentActivity);
            // The raw position, not index, is passed; DeleteConfirmListener subtracts the header
            // count itself.
            b.setItems(listItems, new DeleteConfirmListener(this,position));
            b.show();
        } catch (Exception e) {
            LogUtil.e(activity.className, e);
        }
        // The long press counts as handled even if building the dialog threw.
        return true;
    }
}
