/*
 * Passes a user clicked in the show list adapter to the activity's jumpToOtherUserInfoShow.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class UserBeautyUserClickListener implements OnUserClickListener {
    final UserBeautyListActivity activity;

    UserBeautyUserClickListener(UserBeautyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClicked(User u) {
        this.activity.jumpToOtherUserInfoShow(u);
    }
}
