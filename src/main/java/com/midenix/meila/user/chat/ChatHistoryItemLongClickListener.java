package com.midenix.meila.user.chat;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.util.LogUtil;

/**
 * Long press offers a single delete option for the row.
 */
class ChatHistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatHistoryActivity activity;

    ChatHistoryItemLongClickListener(ChatHistoryActivity chatHistoryActivity) {
        this.activity = chatHistoryActivity;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            String[] listItems = new String[]{"删除"};
            AlertDialog.Builder b = new AlertDialog.Builder(activity.currentActivity);
            b.setItems(listItems, new DeleteConfirmListener(this,position));
            b.show();
        } catch (Exception e) {
            LogUtil.e(activity.className, e);
        }
        // Returning false leaves the event unconsumed, so a normal item click may also fire.
        return false;
    }
}
