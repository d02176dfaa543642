/*
 * Broadcast receiver that applies a user's changed follow status to the two lists on the user list
 * screen, users and extraUsers, matching by slug. It then toggles the empty-tips view and hands
 * both lists to the adapter. It needs both lists to exist and the "user" extra to be a User;
 * otherwise the broadcast is ignored.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.User;

import java.io.Serializable;

class UserSnsStatusReceiver extends BroadcastReceiver {
    final UserListActivityBase activity;

    UserSnsStatusReceiver(UserListActivityBase userListActivityBase) {
        this.activity = userListActivityBase;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && this.activity.users != null && this.activity.extraUsers != null) {
            Serializable ser = intent.getSerializableExtra("user");
            if (ser != null && (ser instanceof User)) {
                User user = (User) ser;
                int i;
                // A match in extraUsers is removed there and the broadcast User object is inserted
                // at the front of users.
                for (i = 0; i < this.activity.extraUsers.size(); i++) {
                    if (this.activity.extraUsers.get(i) != null && !TextUtils.isEmpty(user.slug) && this.activity.extraUsers.get(i).slug.equals(user.slug)) {
                        this.activity.extraUsers.remove(i);
                        this.activity.users.add(0, user);
                    }
                }
                for (i = 0; i < this.activity.users.size(); i++) {
                    // Each entry matching the slug, including one just moved in at index 0, is
                    // removed. It is put back at the same index only when sns_status is 10 or 11,
                    // so any other status drops it from the list.
                    if (this.activity.users.get(i) != null && !TextUtils.isEmpty(user.slug) && this.activity.users.get(i).slug.equals(user.slug)) {
                        this.activity.users.remove(i);
                        if (user.sns_status == 10 || user.sns_status == 11) {
                            this.activity.users.add(i, user);
                        }
                    }
                }
                // The tips view shows only when users ends up empty.
                if (this.activity.tipsView != null && this.activity.users.size() > 0) {
                    this.activity.tipsView.setVisibility(View.GONE);
                } else if (this.activity.tipsView != null) {
                    this.activity.tipsView.setVisibility(View.VISIBLE);
                }
                this.activity.userListAdapter.notifyDataSetChanged(this.activity.users, this.activity.extraUsers);
            }
        }
    }
}
