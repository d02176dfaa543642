/*
 * Opens a conversation from the history list: clears the row's unread count, redraws the list and
 * starts ChatContentActivity for the row's user.
 */
package com.midenix.meila.user.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.User;
import com.midenix.meila.util.LogUtil;

class ChatHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ChatHistoryActivity activity;

    ChatHistoryItemClickListener(ChatHistoryActivity chatHistoryActivity) {
        this.activity = chatHistoryActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // The adapter position counts list header rows, so the header count is subtracted to
            // index items; an out-of-range index throws, and the exception is caught and logged.
            User user = activity.items.get(position - activity.listView.getHeaderViewsCount()).user;
            // The unread count is zeroed locally before the chat screen opens, so the list shows
            // the row as read without a reload.
            activity.items.get(position - activity.listView.getHeaderViewsCount()).unread_count = 0;
            activity.adapter.notifyDataSetChanged();
            Intent intent = ChatContentActivity.getStartActIntent(activity.currentActivity, user.slug, user.nickname, false);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(activity.className, e);
        }
    }
}
