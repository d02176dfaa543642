/*
 * A tap on the background view resets pageOffset to 0 and then sends the same empty message 0 that
 * the refresh and load-more listeners send. The button tap does nothing.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.ActivityBackgroundView;

class PrisesBackgroundListener implements ActivityBackgroundView.ActionListener {
    final UserPrisesActivity activity;
    PrisesBackgroundListener(UserPrisesActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onClickView() {
        activity.pageOffset = 0;
        activity.handler.sendEmptyMessage(0);
    }
    @Override
    public void onClickButton() {}
}
