/*
 * Forwards a click on a user in the top list to the activity, which handles it through
 * jumpToOtherUserInfoShow with that user.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

class UserClickListener implements OnUserClickListener {
    final BeautyTopListWithTabActivity activity;

    UserClickListener(BeautyTopListWithTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClicked(User user) {
        activity.jumpToOtherUserInfoShow(user);
    }
}
