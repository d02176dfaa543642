/*
 * Jumps to the row's user through MeilaJump, passing the user's slug, the user jump label and the
 * adapter's activity as context.
 */
package com.midenix.meila.discover.expertUser;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.User;

class UserClickListener implements android.view.View.OnClickListener {

    final UserListAdapter adapter;
    final User user;

    UserClickListener(UserListAdapter userListAdapter, User user) {
        adapter = userListAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        MeilaJump.jump(adapter.activity, user.slug, MeilaJump.JumpLabel.user.name());
    }

}
