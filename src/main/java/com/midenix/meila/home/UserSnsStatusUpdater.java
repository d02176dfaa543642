/*
 * Runs on a thread started by UserUpdateReceiver. It copies the updated user's sns_status into
 * every feed entry whose author slug matches, and sets the fragment's needRefresh flag when any
 * entry matches.
 */
package com.midenix.meila.home;

import android.text.TextUtils;

import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.User;

class UserSnsStatusUpdater implements Runnable{
    final UserUpdateReceiver receiver;
    final User user;

    UserSnsStatusUpdater(UserUpdateReceiver receiver, User user) {
        this.receiver = receiver;
        this.user = user;
    }

    @Override
    public void run() {
        // The size is read once, before the loop starts.
        int size = receiver.fragment.feedDataList.size();
        for (int i = 0; i < size; i++) {
            FeedDataInHomepage feedData = receiver.fragment.feedDataList.get(i);
            if (feedData != null && feedData.user != null && !TextUtils.isEmpty(feedData.user.slug) && !TextUtils.isEmpty(user.slug)) {
                if (feedData.user.slug.equals(user.slug)) {
                    feedData.user.sns_status = user.sns_status;
                    receiver.fragment.needRefresh = true;
                }
            }
        }

    }
}
