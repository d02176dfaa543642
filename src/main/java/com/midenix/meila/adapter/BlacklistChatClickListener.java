/*
 * Forwards a tap on a blacklisted user's avatar to the adapter's Handler as a message with what 15
 * and the User as its object.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

class BlacklistChatClickListener implements View.OnClickListener {
    final BlacklistAdapter adapter;
    final User user;

    BlacklistChatClickListener(BlacklistAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(15, user));
    }
}
