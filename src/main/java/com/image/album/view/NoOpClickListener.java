/*
 * Click listener with an empty handler; the preview page holder it stores is not read here.
 */
package com.image.album.view;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final ShowBigImagesWithSelNumActivity.PreviewPageHolder holder;


    NoOpClickListener(ShowBigImagesWithSelNumActivity.PreviewPageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

    }

}
