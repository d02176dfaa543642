/*
 * Click handler that posts the bound User to the adapter's Handler with message code 29, so
 * whatever handles that message decides what the click does.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

class DeleteMemberClickListener implements View.OnClickListener {
    final NewMassMemberAdapter adapter;
    final User               user;

    DeleteMemberClickListener(NewMassMemberAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(29, user));
    }
}
