/*
 * Auto-load hook that sends message 22 to messageHandler, but only when loadedTopicCount is above
 * zero, so auto-load is ignored before a first load.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.AutoLoadListView;

class UserInfoCenterLoadListener implements AutoLoadListView.OnAutoLoadListener {

    final UserInfoCenterActivity activity;

    UserInfoCenterLoadListener(UserInfoCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        if (activity.loadedTopicCount > 0) {
            activity.messageHandler.sendEmptyMessage(22);
        }
    }
}
