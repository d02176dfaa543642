package com.midenix.meila.home.vtalk;

import com.midenix.meila.menu.UserNavigator;

/**
 * A sign-in that the user cancels leaves the comments as they are.
 */
class MenuActionListener implements UserNavigator.LoginCancelListener {
    final HuatiOtherUserPinglunListActivity activity;

    MenuActionListener(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing; the list and the screen stay as they were.
     */
    @Override
    public void onCancel() {

    }
}
