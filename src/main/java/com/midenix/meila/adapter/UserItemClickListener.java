/*
 * Passes the user bound to a grid cell to the activity's jumpToOtherUserInfoShow when that cell is
 * tapped.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

class UserItemClickListener implements View.OnClickListener
{
    final UserGridAdapter adapter;
    final User user;

    UserItemClickListener(UserGridAdapter adapter, User user)
    {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v)
    {
        adapter.activity.jumpToOtherUserInfoShow(user);
    }
}
