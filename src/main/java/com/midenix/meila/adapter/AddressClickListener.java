/*
 * Forwards a tap on an address row to the adapter's handler as message 62, carrying the tapped
 * UserPostAddr, so the handler decides what follows.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.UserPostAddr;

class AddressClickListener implements View.OnClickListener {
    final UserPostAddr addr;
    final AddressListAdapter adapter;

    AddressClickListener(AddressListAdapter addressListAdapter, UserPostAddr userPostAddr) {
        this.adapter = addressListAdapter;
        this.addr = userPostAddr;
    }

    @Override
    public void onClick(View v) {
        this.adapter.handler.sendMessage(this.adapter.handler.obtainMessage(62, this.addr));
    }
}
