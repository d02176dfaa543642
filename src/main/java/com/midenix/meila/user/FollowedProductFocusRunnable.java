/*
 * Moves input focus to the followed product list activity's tips view when run.
 */
package com.midenix.meila.user;

class FollowedProductFocusRunnable implements Runnable {
    final UserFollowedProductListActivity activity;

    FollowedProductFocusRunnable(UserFollowedProductListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.tipsView.requestFocus();
    }
}
