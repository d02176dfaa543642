/*
 * On a follow-button click, posts a message with what code 2 and the artist's user object to the
 * artist adapter's Handler.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MakeupArtistItem;

class UserMessageClickListener implements View.OnClickListener {
    final MakeupArtistAdapter adapter;
    final MakeupArtistItem item;

    UserMessageClickListener(MakeupArtistAdapter adapter, MakeupArtistItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(2, item.user));
    }
}
