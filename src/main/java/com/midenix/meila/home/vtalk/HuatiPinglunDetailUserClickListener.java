/*
 * Forwards a tapped user on the comment detail screen to that screen's profile navigation, passing
 * the User object as received.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class HuatiPinglunDetailUserClickListener implements OnUserClickListener {
    final HuatiPinglunDetailActivity activity;

    HuatiPinglunDetailUserClickListener(HuatiPinglunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClicked(User usr) {
        activity.jumpToOtherUserInfoShow(usr);
    }
}
