/*
 * Holds the chat content activity it belongs to and receives broadcasts, but its onReceive is
 * empty, so every broadcast is ignored.
 */
package com.midenix.meila.user.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatContentNoOpReceiver extends BroadcastReceiver
{
    final ChatContentActivity activity; //该类从属的聊天内容Activity对象

    ChatContentNoOpReceiver(ChatContentActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
