/*
 * On a logout broadcast, hides the message, chat and friends badge views held by the given
 * BadgeUtils instance.
 */
package com.midenix.meila.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class UserLogoutReceiver extends BroadcastReceiver {
    final BadgeUtils manager;

    UserLogoutReceiver(BadgeUtils badgeUtils) {
        this.manager = badgeUtils;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each view is checked for null on its own, so any that the manager hasn't set are skipped
        // while the others are still hidden.
        if (this.manager.messageTextView != null) {
            this.manager.messageTextView.setVisibility(View.GONE);
        }
        if (this.manager.chatTextView != null) {
            this.manager.chatTextView.setVisibility(View.GONE);
        }
        if (this.manager.friendsTextView != null) {
            this.manager.friendsTextView.setVisibility(View.GONE);
        }
    }
}
