/*
 * Click handler for a makeup artist row that hands the row's user to the adapter's userJumper.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MakeupArtistItem;

/**
 * Holds the adapter and the item bound with it, so a tap uses the item from the bind that created
 * this listener.
 */
class MakeupArtistUserClickListener implements View.OnClickListener {
    final MakeupArtistAdapter adapter;
    final MakeupArtistItem item;

    MakeupArtistUserClickListener(MakeupArtistAdapter adapter, MakeupArtistItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Opens the profile page of the row's user; item.user is passed as is.
        adapter.userJumper.jumpToOtherUserInfoShow(item.user);
    }
}
