package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowPhoto;

/**
 * Reports a tap on the info column as a user click; this does the same as the avatar listener.
 */
class PhotoRankInfoClickListener implements View.OnClickListener {
    final PhotoRankAdapter adapter;
    final ShowPhoto photo;

    PhotoRankInfoClickListener(PhotoRankAdapter adapter, ShowPhoto photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        if (adapter.userClickListener != null)
            adapter.userClickListener.onUserClicked(photo.user);
    }
}
