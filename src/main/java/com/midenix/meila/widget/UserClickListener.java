/*
 * Opens the clicked user's profile through the keyboard layout's activity.
 */
package com.midenix.meila.widget;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class UserClickListener implements OnUserClickListener {
    final MeilaKeyBoardLayout layout;

    UserClickListener(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void onUserClicked(User user)
    {
        layout.baseActivity.jumpToOtherUserInfoShow(user);
    }
}
