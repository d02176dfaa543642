package com.midenix.meila.widget;

import android.view.View;

class ImageEditClickListener implements View.OnClickListener {

    final ImageLoadCallback imageLoadCallback;

    ImageEditClickListener(ImageLoadCallback imageLoadCallback1) {
        imageLoadCallback = imageLoadCallback1;
    }

    public void onClick(View v) {
        imageLoadCallback.keyBoard.showDeleteDialog("");
    }
}
