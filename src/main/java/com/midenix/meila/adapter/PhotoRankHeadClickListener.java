package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowPhoto;

/**
 * Reports a tap on the avatar as a user click; the adapter's listener may be null, and then the
 * tap is ignored.
 */
class PhotoRankHeadClickListener implements View.OnClickListener {
    final PhotoRankAdapter adapter;
    final ShowPhoto photo;

    PhotoRankHeadClickListener(PhotoRankAdapter adapter, ShowPhoto photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        if (adapter.userClickListener != null)
            adapter.userClickListener.onUserClicked(photo.user);
    }
}
