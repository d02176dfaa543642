/*
 * Listens for broadcasts on the chat history screen. When the push message type is chat (matched
 * case-insensitively), it reloads the history from offset 0 and cancels the notification whose id
 * came in the intent.
 */
package com.midenix.meila.user.chat;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.LogUtil;

class ChatNotificationReceiver extends BroadcastReceiver {
    final ChatHistoryActivity activity;

    ChatNotificationReceiver(ChatHistoryActivity chatHistoryActivity) {
        this.activity = chatHistoryActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // A missing id extra gives -1, which is still passed to cancel.
        int id = intent.getIntExtra("notification id", -1);
        String msgtype = intent.getStringExtra("MessageService.getPushMsg.msgtype");
        if (MeilaJump.JumpLabel.chat.name().equalsIgnoreCase(msgtype)) {
            try {
                activity.historyOffset = 0;
                activity.loadHistory();
                ((NotificationManager) context.getSystemService("notification")).cancel(id);
            } catch (Exception e) {
                LogUtil.e(activity.className, e);
            }
        }
    }
}
