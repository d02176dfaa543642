/*
 * A tap on the chat's top bar follows the jump label and data in the activity's current topBar,
 * which LoadChatMessagesTask sets when the server returns one.
 */
package com.midenix.meila.user.chat;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;

class ChatTopBarClickListener implements View.OnClickListener {
    final ChatContentActivity activity;

    ChatTopBarClickListener(ChatContentActivity chatContentActivity) {
        this.activity = chatContentActivity;
    }

    public void onClick(View v) {
        MeilaJump.jump(activity.currentActivity, activity.topBar.jump_data, activity.topBar.jump_label);
    }
}
