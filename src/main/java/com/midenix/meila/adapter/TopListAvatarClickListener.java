/*
 * On click, passes the captured photo's user to the owning TopListAdapter's userClickListener; if
 * no listener was given, the click does nothing.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowPhoto;

class TopListAvatarClickListener implements View.OnClickListener {
    final TopListAdapter owner;
    final ShowPhoto photo;

    TopListAvatarClickListener(TopListAdapter p_owner, ShowPhoto photo) {
        this.photo = photo;
        this.owner = p_owner;
    }

    public void onClick(View view) {
        if (owner.userClickListener != null) {
            owner.userClickListener.onUserClicked(this.photo.user);
        }
    }
}
