/*
 * Handles a choice in a dialog for a chat message. Choosing the first entry (which == 0) copies
 * that message's content to the clipboard; any other choice does nothing.
 */
package com.midenix.meila.adapter;

import android.content.DialogInterface;

import com.midenix.meila.util.ToastUtil;

class CopyDialogClickListener implements DialogInterface.OnClickListener {

    final ChatOtherMessageLongClickListener listener;

    CopyDialogClickListener(ChatOtherMessageLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ToastUtil.copyTextToClipboard(listener.adapter.activity, listener.item.content);
        }
    }
}
