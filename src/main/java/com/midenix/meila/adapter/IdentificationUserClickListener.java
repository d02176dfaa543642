/*
 * Avatar tap handler for identification rows that sends the author to the adapter activity's user
 * page.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.IdentificationItem;
import com.midenix.meila.bean.User;

/**
 * Opens the author's profile only for other users; tapping your own avatar does nothing.
 */
class IdentificationUserClickListener implements View.OnClickListener {
    final IdentificationListAdapter owner;
    /**
     * Fixed when the listener is built, so a tap acts on the item from that bind.
     */
    final IdentificationItem item;

    IdentificationUserClickListener(IdentificationListAdapter owner, IdentificationItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Needs item.user to be non-null, because its slug is read directly.
        if (!User.isLocalUser(item.user.slug)) {
            // The whole User object is passed on, not just its slug.
            owner.activity.jumpToOtherUserInfoShow(item.user);
        }
    }
}
