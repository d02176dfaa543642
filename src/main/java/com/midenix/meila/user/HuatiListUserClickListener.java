/*
 * Forwards a user click from the list adapter to UserHuatiListActivity, which calls
 * jumpToOtherUserInfoShow with the clicked user.
 */
package com.midenix.meila.user;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class HuatiListUserClickListener implements OnUserClickListener {

    final UserHuatiListActivity activity;

    HuatiListUserClickListener(UserHuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClicked(User user) {
        activity.jumpToOtherUserInfoShow(user);
    }
}
