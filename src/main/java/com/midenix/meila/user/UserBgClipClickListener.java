/*
 * Click listener that finishes UserBgClipActivity for any view it is attached to, no matter which
 * one was clicked.
 */
package com.midenix.meila.user;

import android.view.View;

/**
 * Closes {@link UserBgClipActivity} on click.
 */
class UserBgClipClickListener implements View.OnClickListener {

    final UserBgClipActivity activity;

    UserBgClipClickListener(UserBgClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
