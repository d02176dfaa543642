/*
 * Forwards a tapped user on the topic list to the screen's profile navigation, passing the User
 * object as received.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class HuatiListUserClickListener implements OnUserClickListener {
    final HuatiListActivity activity;

    HuatiListUserClickListener(HuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClicked(User usr) {
        activity.jumpToOtherUserInfoShow(usr);
    }
}
