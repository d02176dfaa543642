/*
 * Closes the trial apply screen through back() when the user cancels the login prompt.
 */
package com.midenix.meila.home.trial;

import com.midenix.meila.menu.UserNavigator;

class BackCancelListener implements UserNavigator.LoginCancelListener {
    final TrialApplyActivity activity;

    BackCancelListener(TrialApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.back();
    }
};
