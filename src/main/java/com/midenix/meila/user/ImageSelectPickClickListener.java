/*
 * Click handler that asks UserImageSelectActivity's imagePicker to show its pick dialog.
 */
package com.midenix.meila.user;

import android.view.View;

class ImageSelectPickClickListener implements View.OnClickListener {

    final UserImageSelectActivity activity;

    ImageSelectPickClickListener(UserImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imagePicker.showPickDialog();
    }
}
