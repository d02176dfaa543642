/*
 * Routes an avatar tap out of the adapter. The user captured at bind time travels as the message
 * object, so the handler gets whoever was shown when the row was last bound.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

/**
 * Posts message 15 with the user to the adapter's handler when the avatar is tapped.
 */
class NewMassMemberAvatarClickListener implements View.OnClickListener {
    final NewMassMemberAdapter adapter;
    final User               user;

    NewMassMemberAvatarClickListener(NewMassMemberAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(15, user));
    }
}
