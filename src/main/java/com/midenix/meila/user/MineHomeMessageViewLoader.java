package com.midenix.meila.user;

import android.widget.TextView;

import com.midenix.meila.adapter.MineGridAdapter;

/**
 * Binds the loaded message text views of {@link MineHomeActivity} to its
 * message badge manager.
 */
class MineHomeMessageViewLoader implements MineGridAdapter.OnMsgViewLoadListener {

    final MineHomeActivity activity;

    MineHomeMessageViewLoader(MineHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendsMessafeViewLoad(TextView friendsMessage) {
        // Both callbacks only hand the views over; the badge manager owns their text. The misspelt
        // method name must match the adapter's interface.
        activity.messageBadgeManager.bindFriendsMessageTextView(friendsMessage);
    }

    @Override
    public void onChatMessageViewLoad(TextView chatMessage) {
        // Called whenever the adapter inflates the chat cell, so a rebound view replaces the
        // earlier one.
        activity.messageBadgeManager.bindChatMessageTextView(chatMessage);
    }
}
