/*
 * Receives a changed User under the "user" extra and copies its sns_status onto every topic in the
 * detail fragment whose author has the same slug, then redraws the list.
 */
package com.midenix.meila.mass.usermass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.User;

import java.io.Serializable;

class UserMassDetailUserChangeReceiver extends BroadcastReceiver {
    final UserMassDetailFragment fragment;

    UserMassDetailUserChangeReceiver(UserMassDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Serializable data = intent.getSerializableExtra("user");
            if (data != null && data instanceof User) {
                if (fragment.topics != null && fragment.topics.size() > 0) {
                    User user = (User) data;
                    for (int i = 0; i < fragment.topics.size(); i++) {
                        if (fragment.topics.get(i).user != null && !TextUtils.isEmpty(fragment.topics.get(i).user.slug)) {
                            // Slugs are compared exactly. The loop does not stop at the first
                            // match, so each topic by that author is updated and the adapter is
                            // notified once per match.
                            if (!TextUtils.isEmpty(user.slug) && fragment.topics.get(i).user.slug.equals(user.slug)) {
                                fragment.topics.get(i).user.sns_status = user.sns_status;
                                fragment.topicAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }
}
