/*
 * Logs a statistics click event, then opens the user-info page for the activity's own user.
 */
package com.midenix.meila.user;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;

/**
 * Click on the user's own avatar in {@link MineHomeActivity}.
 */
class MineHomeAvatarClickListener implements View.OnClickListener {

    final MineHomeActivity activity;

    MineHomeAvatarClickListener(MineHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stat call is wrapped so that a failure is only logged and never stops the jump
        // below.
        try {
            StatFunctions.log_click_userhome_avatar();
        } catch (Exception e) {
            LogUtil.e(activity.TAG, e.getMessage());
        }

        activity.jumpToOtherUserInfoShow(activity.user);
    }
}
