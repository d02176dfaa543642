/*
 * Avatar click listener for member rows. It posts what = 15 with the member's User to the
 * MassMemberAdapter's handler.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

// 将点击事件赋予相对应的头像view
class MassMemberAvatarClickListener implements android.view.View.OnClickListener {
    final MassMemberAdapter adapter;
    final User user;

    MassMemberAvatarClickListener(MassMemberAdapter massMemberAdapter, User user1) {
        adapter = massMemberAdapter;
        user = user1;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(15,user));
    }
}
