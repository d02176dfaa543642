/*
 * Long-press handler for a message from the other chat party. It shows a two-entry list dialog
 * whose choice goes to a CopyDialogClickListener built from this listener. It then flags the
 * adapter to ignore a URL click.
 */
package com.midenix.meila.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.midenix.meila.bean.ChatMsgItem;

/**
 * 留言长按
 */
class ChatOtherMessageLongClickListener implements View.OnLongClickListener {

    final ChatMessageAdapter adapter;
    final ChatMsgItem        item;

    ChatOtherMessageLongClickListener(ChatMessageAdapter adapter, ChatMsgItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Any exception while building or showing the dialog is swallowed and the long press is
        // reported as unhandled by returning false.
        try {
            // The dialog reports the chosen entry by index in this array's order.
            String[] items = new String[] { "\u590d\u5236", "\u53d6\u6d88" };
            AlertDialog.Builder dlg = new AlertDialog.Builder(adapter.activity);
            // The copy listener receives this handler, so it can reach item and adapter through
            // this listener's fields.
            dlg.setItems(items, new CopyDialogClickListener(this));
            dlg.show();

            // Set only after the dialog shows, so the adapter can skip the URL click that may
            // follow this same long press.
            adapter.ignoreUrlClick = true;
            // Returning true consumes the long press, so Android does not also dispatch a normal
            // click for it.
            return true;
        } catch (Exception ex) {

        }

        return false;
    }
}
