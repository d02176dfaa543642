/*
 * Opens the screen described by a recommended user's jump data and label when a row of the friend
 * list is tapped.
 */
package com.midenix.meila.user;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.FeedUser;
import com.midenix.meila.bean.MeilaJump;

class UserFriendItemClickListener implements AdapterView.OnItemClickListener {
    final UserFriendListBaseActivity activity;

    UserFriendItemClickListener(UserFriendListBaseActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Rows map to recommendUsers by position, so nothing happens while that list is null or
        // empty, and a null entry is skipped too.
        if (this.activity.recommendUsers != null && this.activity.recommendUsers.size() > 0) {
            FeedUser f = this.activity.recommendUsers.get(pos);
            if (f != null) {
                this.activity.startActivity(MeilaJump.jumpIntent(this.activity.currentActivity, f.jump_data, f.jump_label));
            }
        }
    }
}
