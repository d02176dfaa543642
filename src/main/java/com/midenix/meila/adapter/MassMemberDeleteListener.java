/*
 * Delete action listener for member rows. It posts what = 29 with the member's User to the
 * adapter's handler.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

class MassMemberDeleteListener implements android.view.View.OnClickListener {
    final MassMemberAdapter adapter;
    final User user;

    MassMemberDeleteListener(MassMemberAdapter massMemberAdapter, User user) {
        adapter = massMemberAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(29,user));
    }
}
