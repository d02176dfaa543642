/*
 * Favor callback for the follow view that ignores the passed user and runs the activity's
 * no-argument doAtten() follow request.
 */
package com.midenix.meila.user;

import com.midenix.meila.bean.User;
import com.midenix.meila.widget.LoadingFollowView;

class FollowButtonListener implements LoadingFollowView.FavorCallback {
    final UserInfoCenterActivity activity;

    FollowButtonListener(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public void onDoFavorRequest(User user) {
        this.activity.doAtten();
    }
}
