/*
 * Forwards a tap on a photo to the BeautyShowAdapter's handler as message 11, carrying the photo's
 * slug.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowPhoto;

class ShowPhotoClickListener implements View.OnClickListener {
    final BeautyShowAdapter adapter;
    final ShowPhoto photo;

    ShowPhotoClickListener(BeautyShowAdapter adapter, ShowPhoto photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendMessage(adapter.handler.obtainMessage(11, photo.slug));
    }
}
