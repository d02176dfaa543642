/*
 * Copies sns_status from a broadcast user onto list entries with the same non-empty slug, then
 * sets the fragment's needNotify flag.
 */
package com.midenix.meila.home;

import android.text.TextUtils;

import com.midenix.meila.bean.User;

import java.util.List;

class FavorUserStatusUpdateTask implements Runnable{
    final List users; final User user;

    FavorUserStatusUpdateTask(FavorUserStatusReceiver outer, List users, User user) {
        this.outer = outer;
        this.users = users;
        this.user = user;
    }

    final FavorUserStatusReceiver outer;

    public void run() {
        int size = users.size();
        // Unlike the praise task, this loop does not break, so every entry with a duplicate slug
        // gets updated; entries with empty slugs never match.
        for (int i = 0; i < size; i++){
            User u = (User) users.get(i);
            if(u!=null&&u!=null
                    &&!TextUtils.isEmpty(u.slug)
                    &&!TextUtils.isEmpty(user.slug)
                    &&u.slug.equals(user.slug)){
                u.sns_status = user.sns_status;
                outer.fragment.needNotify = true;
            }
        }
    }
}
