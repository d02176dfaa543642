/*
 * Posts a message with what 3 and the boxed row position to the owning adapter's clickHandler,
 * which must be set before any click.
 */
package com.midenix.meila.adapter;

import android.view.View;

class TopListPhotoClickListener implements View.OnClickListener {
    final TopListAdapter owner;
    final int position;

    TopListPhotoClickListener(TopListAdapter p_owner, int position) {
        this.position = position;
        this.owner = p_owner;
    }

    public void onClick(View view) {
        owner.clickHandler.sendMessage(owner.clickHandler.obtainMessage(3, Integer.valueOf(this.position)));
    }
}
