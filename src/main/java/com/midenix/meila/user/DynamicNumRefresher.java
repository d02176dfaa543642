package com.midenix.meila.user;

import android.view.View;

/**
 * Shows the count of new feed items on the user page, or hides it when there are none.
 */
class DynamicNumRefresher implements Runnable {
    final UserInfoShow2Activity activity;

    DynamicNumRefresher(UserInfoShow2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null count or zero hides the number. The text is set only when it is shown.
        if (activity.app.userInfoNums != null && activity.app.userInfoNums.feeds > 0) {
            activity.dynamicCountText.setVisibility(View.VISIBLE);
            activity.dynamicCountText.setText(String.valueOf(activity.app.userInfoNums.feeds));
        } else {
            activity.dynamicCountText.setVisibility(View.GONE);
        }
    }
}
