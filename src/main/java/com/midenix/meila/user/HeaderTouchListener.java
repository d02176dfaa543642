/*
 * Touch listener on the header that drives the activity's blur layout. While a gesture is in
 * progress it sets isResumed, drops any pending message 0 and adjusts the blur at once. On release
 * or cancel it clears the flag instead.
 */
package com.midenix.meila.user;

import android.view.MotionEvent;
import android.view.View;

class HeaderTouchListener implements View.OnTouchListener {
    final UserInfoCenterActivity activity;

    HeaderTouchListener(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            this.activity.isResumed = false;
            // Releasing or cancelling the touch queues message 0 on the blur handler.
            this.activity.userInfoHandler.sendEmptyMessage(0);
        } else {
            this.activity.isResumed = true;
            this.activity.userInfoHandler.removeMessages(0);
            this.activity.adjustBlurLayout(true);
        }
        // Returning false leaves the touch unconsumed, so the view still gets to handle it.
        return false;
    }
}
