/*
 * When the list reaches its end, asks for the next friend page through loadFriends, which does
 * nothing while a load runs.
 */
package com.midenix.meila.user.chat;

import com.midenix.meila.widget.AutoLoadListView;

class ChatUserLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final ChatUserActivity activity;

    ChatUserLoadListener(ChatUserActivity activity) { this.activity = activity; }

    @Override
    public void onload() {
        activity.loadFriends();
    }   
}
