/*
 * Forwards a user tap from the chat list adapter to the chat activity, which opens that user's
 * info screen. The clicked user is passed along unchanged.
 */
package com.midenix.meila.user.chat;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

/**
 * Opens the profile of a user clicked in the chat list.
 */
class ChatMessageUserClickListener implements OnUserClickListener {
    final ChatContentActivity activity;

    ChatMessageUserClickListener(ChatContentActivity chatContentActivity) {
        this.activity = chatContentActivity;
    }

    public void onUserClicked(User user) {
        this.activity.jumpToOtherUserInfoShow(user);
    }
}
