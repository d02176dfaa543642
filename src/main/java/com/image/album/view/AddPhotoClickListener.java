/*
 * Handles clicks on the album grid's camera cell by passing row 0 and list position -1 to the
 * adapter's select callback, if one is set.
 */
package com.image.album.view;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {

    final AlbumAdapter adapter;


    AddPhotoClickListener(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null)
        {
            adapter.callback.onselect(0, -1);
        }
    }
}
