/*
 * Block action listener for member rows. It posts what = 32 with the member's User to the
 * adapter's handler.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

class MassMemberBlockListener implements android.view.View.OnClickListener {
    final MassMemberAdapter adapter;
    final User user;

    MassMemberBlockListener(MassMemberAdapter massMemberAdapter, User user1) {
        adapter = massMemberAdapter;
        user = user1;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(32,user));
    }
}
