/*
 * Wires a click on the rotate view of the image preview to the keyboard's rotateLastImage,
 * reaching the keyboard through the ImageLoadCallback that set it up.
 */
package com.midenix.meila.widget;

import android.view.View;

class ImageDeleteClickListener implements View.OnClickListener {

    final ImageLoadCallback imageLoadCallback;

    ImageDeleteClickListener(ImageLoadCallback callback) {
        imageLoadCallback = callback;
    }

    public void onClick(View v) {
        imageLoadCallback.keyBoard.rotateLastImage();
    }
}
