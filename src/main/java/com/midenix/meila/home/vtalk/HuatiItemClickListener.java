package com.midenix.meila.home.vtalk;

import com.midenix.meila.adapter.OnUserClickListener;
import com.midenix.meila.bean.User;

/**
 * A tap on the author of a topic attached to the comment opens the author's page.
 */
class HuatiItemClickListener implements OnUserClickListener {
    final HuatiOtherUserPinglunListActivity activity;

    HuatiItemClickListener(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClicked(User user) {
        // The user object is handed on exactly as the item gives it.
        activity.jumpToOtherUserInfoShow(user);
    }
}
