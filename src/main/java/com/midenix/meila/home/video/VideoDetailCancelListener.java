/*
 * When the user backs out of a login prompt, resumes the detail screen's video player.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.menu.UserNavigator;

class VideoDetailCancelListener implements UserNavigator.LoginCancelListener {
    final VideoDetailActivity activity;

    VideoDetailCancelListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.resumePlayer();
    }
}
