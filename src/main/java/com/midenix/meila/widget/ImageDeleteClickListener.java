package com.midenix.meila.widget;

import android.view.View;

class ImageDeleteClickListener implements View.OnClickListener {

    final ImageLoadCallback imageLoadCallback;

    ImageDeleteClickListener(ImageLoadCallback imageLoadCallback1) {
        imageLoadCallback = imageLoadCallback1;
    }

    public void onClick(View v) {
        imageLoadCallback.keyBoard.rotateLastImage();
    }
}
