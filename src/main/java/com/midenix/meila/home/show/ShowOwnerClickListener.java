/*
 * Click handler that passes the user of the photo captured at construction to the big-image
 * activity's jumpToOtherUserInfoShow.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.bean.ShowPhoto;

class ShowOwnerClickListener implements View.OnClickListener {
    final ShowBigImagesActivityBase activity;
    final ShowPhoto photo;

    ShowOwnerClickListener(ShowBigImagesActivityBase activity, ShowPhoto photo) {
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        this.activity.jumpToOtherUserInfoShow(this.photo.user);
    }
}
