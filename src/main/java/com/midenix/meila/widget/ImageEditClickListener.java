/*
 * Handles a click on the shown image preview by asking the keyboard, through the owning
 * ImageLoadCallback, to show its delete dialog with an empty string.
 */
package com.midenix.meila.widget;

import android.view.View;

class ImageEditClickListener implements View.OnClickListener {

    final ImageLoadCallback imageLoadCallback;

    ImageEditClickListener(ImageLoadCallback callback) {
        imageLoadCallback = callback;
    }

    public void onClick(View v) {
        imageLoadCallback.keyBoard.showDeleteDialog("");
    }
}
