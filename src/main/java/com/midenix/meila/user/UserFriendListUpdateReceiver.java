/*
 * Keeps the friend list in step with a broadcast carrying a changed User under the extra key user.
 * A recommended entry whose jump data equals that user's slug is removed and the user is put at
 * the front of users; a matching entry in users is replaced in place when sns_status is 10 or 11
 * and dropped otherwise. Afterwards the blank view reflects whether users is empty and the adapter
 * is refreshed.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.User;

import java.io.Serializable;

class UserFriendListUpdateReceiver extends BroadcastReceiver {
    final UserFriendListBaseActivity activity;

    UserFriendListUpdateReceiver(UserFriendListBaseActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // Both lists have to exist before any change is made; otherwise the broadcast is ignored.
        if (intent != null && this.activity.users != null && this.activity.recommendUsers != null) {
            Serializable serializableUser = intent.getSerializableExtra("user");
            if (serializableUser != null && (serializableUser instanceof User)) {
                User user = (User) serializableUser;
                int i;
                for (i = 0; i < this.activity.recommendUsers.size(); i++) {
                    // No list changes when the receiving context is a UserFansActivity or the
                    // user's slug is empty.
                    if (this.activity.recommendUsers.get(i) != null && !TextUtils.isEmpty(user.slug) && this.activity.recommendUsers.get(i).jump_data.equals(user.slug) && !(context instanceof UserFansActivity)) {
                        this.activity.recommendUsers.remove(i);
                        this.activity.users.add(0, user);
                    }
                }
                for (i = 0; i < this.activity.users.size(); i++) {
                    if (this.activity.users.get(i) != null && !TextUtils.isEmpty(user.slug) && this.activity.users.get(i).slug.equals(user.slug) && !(context instanceof UserFansActivity)) {
                        this.activity.users.remove(i);
                        // E.g. a user at index 4 with sns_status 10 is removed and re-added at
                        // index 4, so only its data changes; with status 0 it leaves the list.
                        if (user.sns_status == 10 || user.sns_status == 11) {
                            this.activity.users.add(i, user);
                        }
                    }
                }
                if (this.activity.users == null || this.activity.users.size() <= 0) {
                    if (this.activity.blankView != null) {
                        this.activity.getEmptyDataView(this.activity.blankView).show(true);
                    }
                } else {
                    this.activity.blankView.showBlank(false);
                }
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
