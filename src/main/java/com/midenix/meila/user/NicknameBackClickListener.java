/*
 * Closes UserNicknameEditActivity when tapped by calling only finish; saveNickname is not called
 * on this path.
 */
package com.midenix.meila.user;

import android.view.View;

class NicknameBackClickListener implements View.OnClickListener {
    final UserNicknameEditActivity activity;
    NicknameBackClickListener(UserNicknameEditActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
