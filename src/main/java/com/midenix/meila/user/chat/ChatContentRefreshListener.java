/*
 * Pull-to-refresh on the chat content list asks the activity for history only when the pull is
 * down from the top; every other mode does nothing.
 */
package com.midenix.meila.user.chat;

import com.midenix.meila.widget.PullToRefreshBase;

class ChatContentRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final ChatContentActivity activity;

    ChatContentRefreshListener(ChatContentActivity chatContentActivity) {
        this.activity = chatContentActivity;
    }

    public void onRefresh() {
        // 1: pulled down from the top
        if (activity.pullListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            // -1 goes in the first argument, where ChatSendResultListener passes a sent message's
            // localID.
            activity.loadHistory(-1, true);
        }
    }
}
