/*
 * Click handler that sends message code 15, carrying the photo's user, to the BeautyShowAdapter's
 * handler. It does nothing when the photo has no user.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ShowPhoto;

class UserClickListener implements View.OnClickListener {
    final BeautyShowAdapter adapter;
    final ShowPhoto photo;

    UserClickListener(BeautyShowAdapter adapter, ShowPhoto photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        if (photo.user != null) {
            adapter.handler.sendMessage(adapter.handler.obtainMessage(15, photo.user));
        }
    }
}
