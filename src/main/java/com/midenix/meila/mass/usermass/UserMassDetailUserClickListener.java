/*
 * Passes a user clicked in the detail lists to the fragment's activity through
 * jumpToOtherUserInfoShow, so the listener holds no state besides the fragment.
 */
package com.midenix.meila.mass.usermass;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class UserMassDetailUserClickListener implements OnUserClickListener {
    final UserMassDetailFragment fragment;
    UserMassDetailUserClickListener(UserMassDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserClicked(User user) {
        fragment.activity.jumpToOtherUserInfoShow(user);
    }
}
