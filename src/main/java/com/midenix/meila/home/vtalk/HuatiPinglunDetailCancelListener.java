/*
 * Login-cancel callback for the comment detail screen that does nothing, so cancelling login
 * leaves the screen as it is.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.menu.UserNavigator;

class HuatiPinglunDetailCancelListener implements UserNavigator.LoginCancelListener {
    final HuatiPinglunDetailActivity activity;

    HuatiPinglunDetailCancelListener(HuatiPinglunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
