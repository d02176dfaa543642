/*
 * Keeps the own profile's follow count in step with follow broadcasts and redraws the counts.
 * Broadcasts that arrive on someone else's profile are ignored.
 */
package com.midenix.meila.club;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

class ClubUserFollowReceiver extends BroadcastReceiver{

    final ClubUserActivity activity;

    ClubUserFollowReceiver(ClubUserActivity act) {
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.isOwnProfile) {
            // 是自己,按关注状态更新关注数
            User tmpUser = (User) intent.getSerializableExtra("user");
            if (tmpUser != null) {
                // Statuses 0 and 1 lower the count and 10 and 11 raise it, so a count of 5 becomes
                // 6 for status 10. Other statuses leave the count unchanged, but the counts are
                // still redrawn.
                switch (tmpUser.sns_status) {
                    case 0:
                    case 1:
                        activity.pageUser.follows_count--;
                        break;
                    case 10:
                    case 11:
                        activity.pageUser.follows_count++;
                        break;
                }
            }
            activity.refreshCounts();
        }
    }

}
