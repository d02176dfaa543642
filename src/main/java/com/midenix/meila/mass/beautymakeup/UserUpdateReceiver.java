/*
 * Receives broadcast user updates and copies the new sns_status onto each topic in the fragment
 * whose author slug equals the broadcast user's slug, refreshing topicAdapter. The intent must
 * carry a User under "user", and the topic list must be non-empty.
 */
package com.midenix.meila.mass.beautymakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.User;

import java.io.Serializable;

class UserUpdateReceiver extends BroadcastReceiver
{
    final BeautyMakeupFragment fragment;

    UserUpdateReceiver(BeautyMakeupFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            Serializable serializable = intent.getSerializableExtra("user");
            if (serializable != null) {
                if (((serializable instanceof User)) && (fragment.topics != null) && (fragment.topics.size() > 0)) {
                    User user = (User) serializable;
                    // Unlike the praise receiver, this loop does not stop at the first match:
                    // every topic by that author is updated, and the adapter is notified once per
                    // match. The slug comparison is case-sensitive, and empty slugs never match.
                    for (int i = 0; i < fragment.topics.size(); i++) {
                        if ((fragment.topics.get(i)).user != null && !TextUtils.isEmpty((fragment.topics.get(i)).user.slug) && !TextUtils.isEmpty(user.slug) && (fragment.topics.get(i)).user.slug.equals(user.slug)) {
                            (fragment.topics.get(i)).user.sns_status = user.sns_status;
                            fragment.topicAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
}
