/*
 * Receives a user update broadcast carrying a User under "user". When the fragment has feed items,
 * it hands that user to UserSnsStatusUpdater on a new thread.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

import java.io.Serializable;

class UserUpdateReceiver extends BroadcastReceiver {
    final HomeBestFeedFragment fragment;

    UserUpdateReceiver(HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Serializable extra = intent.getSerializableExtra("user");

            // A null extra, a non-User extra, or a null or empty feed list means nothing is
            // started.
            if (extra != null && extra instanceof User && fragment.feedDataList != null && fragment.feedDataList.size() > 0) {
                final User user = (User) extra;
                new Thread(new UserSnsStatusUpdater(this, user)).start();
            }
        }
    }
}
