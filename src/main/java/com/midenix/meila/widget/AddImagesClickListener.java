/*
 * Forwards a click on one image slot of AddImages to its itemClickListener, with the slot index
 * fixed when the listener is built.
 */
package com.midenix.meila.widget;

import android.view.View;

class AddImagesClickListener implements View.OnClickListener {

    final AddImages addImages;
    final int index;

    AddImagesClickListener(AddImages addImages, int index) {
        this.addImages = addImages;
        this.index = index;
    }

    public void onClick(View v) {
        // An index equal to the list size also passes: with 3 images, indices 0 to 3 reach the
        // listener. A null listener drops the click.
        if (addImages.itemClickListener != null && index <= addImages.imageItems.size()) {
            addImages.itemClickListener.onClick(index);
        }
    }
}
