/*
 * Rotates the image currently shown in the owning callback's keyboard layout when the rotate icon
 * is tapped.
 */
package com.midenix.meila.widget;

import android.view.View;

class ChoosedImageClickListener implements View.OnClickListener {
    final ImageAddLoadCallback owner;

    ChoosedImageClickListener(ImageAddLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.layout.rotateCurrentImage();
    }
}
