/*
 * Passes the sender of a chat message to the adapter's chatLoader when the bound view is tapped,
 * and does nothing if no chatLoader is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ChatMsgItem;

class ChatUserClickListener implements View.OnClickListener {

    final ChatMsgItem        item;

    final ChatMessageAdapter adapter;

    ChatUserClickListener(ChatMessageAdapter adapter, ChatMsgItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.chatLoader != null)
            adapter.chatLoader.onUserClicked(item.sender);
    }
}
