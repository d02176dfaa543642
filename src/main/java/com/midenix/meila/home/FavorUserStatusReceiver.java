/*
 * Receives a User in the "user" extra and starts a background thread that copies its sns_status
 * onto matching entries of the fragment's recommended-user list.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

import java.io.Serializable;
import java.util.List;

class FavorUserStatusReceiver extends BroadcastReceiver {
    final HomeFavorFeedFragment fragment;

    FavorUserStatusReceiver(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        if(intent!=null){
            Serializable data = intent.getSerializableExtra("user");
            // The list is read before any check, so recommendUsersUnit itself must already be
            // non-null when a broadcast arrives.
            List<User> list = fragment.recommendUsersUnit.recommend_list;
            if(data!=null&&data instanceof User
                    &&list!=null
                    &&list.size()>0){
                User user = (User)data;
                new Thread(new FavorUserStatusUpdateTask(this, list, user)).start();
            }
        }
    }
}
