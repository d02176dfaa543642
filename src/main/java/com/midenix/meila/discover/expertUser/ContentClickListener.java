/*
 * Handles a click on one content thumbnail in a user row by opening the content's jump target
 * through MeilaJump, using the adapter's activity as context.
 */
package com.midenix.meila.discover.expertUser;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.UserContent;

class ContentClickListener implements android.view.View.OnClickListener {
    final UserListAdapter adapter;
    final UserContent content;

    ContentClickListener(UserListAdapter userListAdapter, UserContent userContent) {
        adapter = userListAdapter;
        content = userContent;
    }

    @Override
    public void onClick(View v) {
        // Rows attach this listener even to null entries, and those clicks are ignored.
        if (content != null) {
            MeilaJump.jump(adapter.activity, content.jump_data, content.jump_label);
        }
    }
}
