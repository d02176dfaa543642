/*
 * Routes user clicks reported by the embedded HuatiListAdapter to the activity's
 * jumpToOtherUserInfoShow, which opens that user's profile.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.bean.User;
import com.midenix.meila.menu.BaseActivityGroup;

class UserClickForwarder implements OnUserClickListener {
    final BaseTopicDetailAdapter adapter;
    final BaseActivityGroup activity;

    UserClickForwarder(BaseTopicDetailAdapter huatiCommentAdapter, BaseActivityGroup baseActivityGroup) {
        this.adapter = huatiCommentAdapter;
        this.activity = baseActivityGroup;
    }

    @Override
    public void onUserClicked(User user) {
        this.activity.jumpToOtherUserInfoShow(user);
    }
}
