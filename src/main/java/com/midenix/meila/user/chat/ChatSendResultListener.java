/*
 * Handles callbacks from ChatMessageSender. A successful send starts a non-history load tagged
 * with the sent message's localID; a failure shows any error text and redraws the list.
 */
package com.midenix.meila.user.chat;

import android.text.TextUtils;

import com.midenix.meila.bean.ChatMsgItem;
import com.midenix.meila.util.ToastUtil;

class ChatSendResultListener implements ChatMessageSender.SendMessageCallback {
    final ChatContentActivity activity;

    ChatSendResultListener(ChatContentActivity chatContentActivity) {
        this.activity = chatContentActivity;
    }

    public void onSendMessageOK(ChatMsgItem msg) {
        // A null message skips the reload.
        if (msg != null) {
            this.activity.loadHistory(msg.localID, false);
        }
    }

    public void onSendMessageFailed(ChatMsgItem msg, String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.displayToastCenter(this.activity, errMsg);
        }
        // The list is redrawn even when there is no error text.
        this.activity.adapter.notifyDataSetChanged();
    }
}
