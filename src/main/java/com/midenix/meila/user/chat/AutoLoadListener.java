/*
 * Forwards the auto-loading list's load callback to ChatHistoryActivity.loadHistory; it keeps no
 * state of its own.
 */
package com.midenix.meila.user.chat;

import com.midenix.meila.widget.AutoLoadListView;

class AutoLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final ChatHistoryActivity activity;

    AutoLoadListener(ChatHistoryActivity chatHistoryActivity) {
        this.activity = chatHistoryActivity;
    }

    public void onload() {
        this.activity.loadHistory();
    }
}
