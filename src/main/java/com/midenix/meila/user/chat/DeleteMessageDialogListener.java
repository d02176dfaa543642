/*
 * Callback for a popup about one chat message: confirming passes the message to the activity's
 * sendMessage and refreshes the adapter; cancelling does nothing.
 */
package com.midenix.meila.user.chat;

import com.midenix.meila.bean.ChatMsgItem;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class DeleteMessageDialogListener implements UnifyPopupDialog.UnifyPopupCallback
{
    final ChatContentActivity activity;
    final ChatMsgItem message;

    DeleteMessageDialogListener(ChatContentActivity activity, ChatMsgItem message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void positiveClick()
    {
        activity.sendMessage(message);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void negativeClick()
    {
    }
}
