/*
 * A pull down from the top of the history list resets historyOffset to 0 and reloads the list;
 * every other pull mode does nothing.
 */
package com.midenix.meila.user.chat;

import com.midenix.meila.widget.PullToRefreshBase;

class ChatHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final ChatHistoryActivity activity;

    ChatHistoryRefreshListener(ChatHistoryActivity chatHistoryActivity) {
        this.activity = chatHistoryActivity;
    }

    public void onRefresh() {
        // 1: pulled down from the top
        if (activity.autoListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            activity.historyOffset = 0;
            activity.loadHistory();
        }
    }
}
