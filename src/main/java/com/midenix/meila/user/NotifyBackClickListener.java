/*
 * Calls back on UserNotifyMessageActivity only when the tapped view has id left_iv; taps on any
 * other view id are ignored.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class NotifyBackClickListener implements View.OnClickListener {
    final UserNotifyMessageActivity activity;
    NotifyBackClickListener(UserNotifyMessageActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_iv:
            activity.back();
            break;
        default:
            break;
        }
    }
}
